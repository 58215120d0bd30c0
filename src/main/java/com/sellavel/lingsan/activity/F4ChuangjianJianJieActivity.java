/*
 * Collects a family name and introduction and posts them with the user's token to the add-zupu
 * endpoint when save is tapped. A progress dialog covers the request. A result of "1" closes the
 * screen, "-1" sends the user to login, and the reply's "info" message is toasted whenever the
 * reply parses as JSON.
 */
package com.sellavel.lingsan.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class F4ChuangjianJianJieActivity extends BaseActivity {

	private ImageView left_re;
	private TextView submit;
	private EditText et_mingchenmg,et_jianjie;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f4_chuangjian_jian_jie);
		initView();
		initData();
	}

	private void initView() {
		left_re=(ImageView)findViewById(R.id.left_re);
		left_re.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView title=(TextView)findViewById(R.id.title);
		title.setText("创建家族简介");
		submit=(TextView)findViewById(R.id.submit);
		// Unlike the family-tree screen, this one shows the save button in the title bar.
		submit.setVisibility(View.VISIBLE);
		submit.setText("保存");
		et_mingchenmg=(EditText)findViewById(R.id.et_mingchenmg);
		et_jianjie=(EditText)findViewById(R.id.et_jianjie);
	}
	private void initData(){
		// This is also called again from onFinished, which only replaces the listener with an
		// equivalent one.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				upAddZuPu();
			}
		});
	}
	/*
	*提交家族名称和简介，创建族谱
	* */
	private void upAddZuPu(){
		Map<String,Object>map=new HashMap<>();
		map.put("token", MyApplication.getInstance().userBean.getToken());
		map.put("name",et_mingchenmg.getText().toString());
		map.put("detail",et_jianjie.getText().toString());
		showDialog();
		XUtil.Post("https://backend.example/Api/Api/Ucenter_addZupu", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				Log.e("==f1创建家族简介",result);
				try {
					JSONObject jsonObject=new JSONObject(result);
					String re=jsonObject.optString("result");
					// "1" means the zupu was created and "-1" means the session is no longer
					// valid; other codes leave the screen open with the form intact.
					if ("1".equals(re)) {
						finish();
					} else if ("-1".equals(re)) {
						MyApplication.getInstance().gotoLoginActivity();
					}
					// Runs for every parsed reply, including after finish(), so the server's
					// message still appears as the screen closes.
					MyToast(jsonObject.optString("info"));

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished() {
				super.onFinished();
				closeDialog();
				initData();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				ex.printStackTrace();
			}
		});
	}
}
