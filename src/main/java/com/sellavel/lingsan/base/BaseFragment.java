/*
 * Support-library Fragment base holding an int type, which stays 0 until setType is called.
 */
package com.sellavel.lingsan.base;

import android.support.v4.app.Fragment;

@SuppressWarnings("ALL")
public class BaseFragment extends Fragment {
    protected int type;

    public void setType(int type) {
        this.type = type;
    }
}
