/*
 * Shows a searchable list of training documents and videos fetched from the server, and lets the
 * user download, track and open each one. getMp4 posts the token and keyword, parses the reply
 * into mp4BeanInfo and rebuilds the RecyclerView adapter, whose rows decide from the local file
 * under external storage's "lingshan" folder whether to open it or offer a download. Downloads go
 * through FileDownloader: detect shows a confirmation, createAndStart begins the transfer, and the
 * status callbacks this activity is registered for fill progress fields that mHandlerRate copies
 * into the progress dialog. is_videoType and dialogRate are shared between the click handlers and
 * those callbacks, so a row click must set them before the download callbacks fire.
 */
package com.sellavel.lingsan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdvideoplayer.utils.NetworkUtils;
import com.google.gson.Gson;
import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.base.BaseRVAdapter;
import com.sellavel.lingsan.base.BaseViewHolder;
import com.sellavel.lingsan.base.RecycleViewDivider;
import com.sellavel.lingsan.bean.Mp4Bean;
import com.sellavel.lingsan.utils.OpenFileUtil;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.video.VideoDetailActivity;
import com.sellavel.lingsan.video.VideoDetailInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 文档列表
 */
@ContentView(R.layout.activity_wen_dang_list)
public class WenDangListActivity extends BaseActivity implements OnRetryableFileDownloadStatusListener {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.wen_dang_recycle)
    private RecyclerView wen_dang_recycle;
    private BaseRVAdapter mBaseAdapter;
    private List<String> mDataList = new ArrayList<>();
    private Mp4Bean mp4Bean;
    private List<Mp4Bean.InfoBean> mp4BeanInfo;
    private String is_videoType;
    @ViewInject(R.id.et_search)
    EditText et_search;  //文档搜索
    private String keyword = "";
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        title.setText("文档列表");
        // Makes this activity the receiver of every download status callback below; it is paired
        // with the unregister call in onDestroy.
        FileDownloader.registerDownloadStatusListener(this);

        wen_dang_recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Separates rows with a divider drawn in line_color.
        wen_dang_recycle.addItemDecoration(
                new RecycleViewDivider(WenDangListActivity.this, LinearLayoutManager.HORIZONTAL, 1
                        , getResources().getColor( R.color.line_color)));
        // Runs last so the list is fetched only after the views are injected and the layout
        // manager is set.
        initData();
    }

    private void initData() {
        mHandler = new Handler();
        // The first fetch runs 500 ms after start with the initial empty keyword, so the
        // unfiltered list loads before any search.
        mHandler.postDelayed(searchRunnable, 500);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a new query; an
                // empty box leaves the previous keyword in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(et_search.getText().toString())) {
                    keyword = et_search.getText().toString();
                    mHandler.postDelayed(searchRunnable, 200);
                }
                // Returning false lets the editor's default handling of the action continue.
                return false;
            }
        });
    }

    /**
     * Initialized as a field, so it already exists when initData posts it during onCreate; each
     * run re-fetches with the current keyword.
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            getMp4();
        }
    };

    /**
     * Only left_re is wired here and it just finishes the activity; intent stays null, so nothing
     * else is started.
     */
    @Event(value = {R.id.left_re}, type = View.OnClickListener.class)
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a new adapter on every successful fetch and replaces the old one, so the list always
     * reflects the latest mp4BeanInfo.
     */
    private void setWenDangListData() {
        mBaseAdapter = new BaseRVAdapter(WenDangListActivity.this, mp4BeanInfo) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_wen_dang_list;
            }

            @Override
            public void onBind(BaseViewHolder holder, final int position) {
                // onBind reads the row's item by position from mp4BeanInfo on each bind, so any
                // change to that field shows after the next refresh.
                TextView wen_dang_name_tv = holder.getTextView(R.id.wen_dang_name_tv);
                TextView wen_dang_time_tv = holder.getTextView(R.id.wen_dang_time_tv);
                ImageView btn_download = holder.getImageView(R.id.btn_download);

                RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);

                wen_dang_name_tv.setText(mp4BeanInfo.get(position).getTitle());
                wen_dang_time_tv.setText(mp4BeanInfo.get(position).getAdd_time());
                // 下载显示图片

                if (fileIsExists(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "lingshan" + mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length()))) {
                    // The icon depends on whether the local copy exists; the path is external
                    // storage plus "lingshan" plus the URL tail from its last "/", so a URL ending
                    // in "/files/b.pdf" maps to ".../lingshan/b.pdf".
                    btn_download.setBackgroundResource(R.drawable.ic_play3x);
                } else {
                    btn_download.setBackgroundResource(R.drawable.ic_load3x);
                }

                // 点击下载
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("===============开始文件下载", "===================");

                        Log.e("==文件本地路径==", Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + "lingshan" + mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/") + 1, mp4BeanInfo.get(position).getVideo().length()));

                        Log.e("==文件本地路径==", mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length()));
                        // Remembers this item's video flag so onFileDownloadStatusCompleted can
                        // choose between the video player and OpenFileUtil; only the last clicked
                        // item is kept.
                        is_videoType = mp4BeanInfo.get(position).getIs_video();

                        // Mobile data is checked first and asks for confirmation; Wi-Fi downloads
                        // start at once; with neither, only a toast is shown.
                        if (NetworkUtils.isNetworkConnected(WenDangListActivity.this) && NetworkUtils.isMobileConnected(WenDangListActivity.this)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(WenDangListActivity.this);
                            builder.setTitle("文件下载").setMessage("非Wifi状态下是否要下载该文件？")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });

                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showCustomNewDownloadDialog(mp4BeanInfo.get(position).getVideo());
                                }
                            });
                            builder.show();

                        } else if (NetworkUtils.isNetworkConnected(WenDangListActivity.this) && NetworkUtils.isWifiConnected(WenDangListActivity.this)) {
                            showCustomNewDownloadDialog(mp4BeanInfo.get(position).getVideo());
                        } else {
                            MyToast("当前网络异常");
                        }

                    }
                });
                // 条目点击

                rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("==文件本地路径==", Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + "lingshan" + mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length()));

                        Log.e("==文件本地路径==", mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length()));

                        // Clicking the row also records the flag, since a download may be started
                        // from the dialog further down.
                        is_videoType = mp4BeanInfo.get(position).getIs_video();
                        // An item flagged "1" always opens in the video player, either from the
                        // local copy or by streaming its remote URL when no copy exists.
                        if (mp4BeanInfo.get(position).getIs_video().equals("1")) {
                            VideoDetailInfo info = new VideoDetailInfo();
                            info.title = mp4BeanInfo.get(position).getTitle();
                            if (fileIsExists(Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + File.separator + "lingshan" + mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length()))) {

                                info.videoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                        + File.separator + "lingshan" + mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length());
                            } else
                                info.videoPath = mp4BeanInfo.get(position).getVideo();
                            VideoDetailActivity.start(WenDangListActivity.this, info);
                        } else {
                            // Other items can only be opened from a local copy; without one the
                            // user is offered a download that runs the same network checks as the
                            // download button.
                            if (fileIsExists(Environment.getExternalStorageDirectory().getAbsolutePath()
                                    + File.separator + "lingshan" + mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length()))) {
                                startActivity(OpenFileUtil.openFile(Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + File.separator + "lingshan" + mp4BeanInfo.get(position).getVideo().substring(mp4BeanInfo.get(position).getVideo().lastIndexOf("/"), mp4BeanInfo.get(position).getVideo().length())));
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(WenDangListActivity.this);
                                builder.setTitle("文件下载").setMessage("该文件不支持直接查看")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                            }
                                        });

                                builder.setPositiveButton("下载并打开", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (NetworkUtils.isNetworkConnected(WenDangListActivity.this) && NetworkUtils.isMobileConnected(WenDangListActivity.this)) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(WenDangListActivity.this);
                                            builder.setTitle("文件下载").setMessage("非Wifi状态下是否要下载该文件？")
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                        }
                                                    });

                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    showCustomNewDownloadDialog(mp4BeanInfo.get(position).getVideo());
                                                }
                                            });
                                            builder.show();

                                        } else if (NetworkUtils.isNetworkConnected(WenDangListActivity.this) && NetworkUtils.isWifiConnected(WenDangListActivity.this)) {
                                            showCustomNewDownloadDialog(mp4BeanInfo.get(position).getVideo());
                                        } else {
                                            MyToast("当前网络异常");
                                        }
                                    }
                                });
                                builder.show();
                            }
                        }

                    }
                });
            }
        };
        wen_dang_recycle.setAdapter(mBaseAdapter);
    }

    /**
     * @param filePath
     * @return 文件是否存在
     */
    public boolean fileIsExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Runs the detect step first: FileDownloader decides whether the URL is new, already
     * downloaded or unreachable, and calls exactly the matching method below.
     */
    private void showCustomNewDownloadDialog(final String url) {
        FileDownloader.detect(url, new OnDetectBigUrlFileListener() {

            @Override
            public void onDetectNewDownloadFile(final String url, final String fileName, final String saveDir, long fileSize) {

                // Builds the dialog body in code: save folder, file name and rounded size stacked
                // vertically.
                TextView etFileDir = new TextView(WenDangListActivity.this);
                etFileDir.setText(saveDir);
                etFileDir.setTextColor(getResources().getColor(R.color.white));
                TextView etFileName = new TextView(WenDangListActivity.this);
                etFileName.setText("     文件名称：" + fileName);
                etFileName.setTextSize(14);
                TextView tvFileSize = new TextView(WenDangListActivity.this);

                // Bytes to megabytes; for example 1,234,567 bytes gives about 1.1773 MB.
                float size = (float) fileSize / 1024 / 1024;

                // Math.round(size * 100) / 100f keeps two decimals: 1.1773 becomes 117.73, rounds
                // to 118 and is shown as 1.18M.
                tvFileSize.setText("     文件大小：" + Math.round(size * 100) / 100f + "M");
                tvFileSize.setTextSize(14);

                LinearLayout linearLayout = new LinearLayout(WenDangListActivity.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.addView(etFileDir, params);
                linearLayout.addView(etFileName, params);
                linearLayout.addView(tvFileSize, params);

                AlertDialog.Builder builder = new AlertDialog.Builder(WenDangListActivity.this);

                builder.setTitle("文件下载")
                        .setView(linearLayout)
                        .setNegativeButton("取消", null);

                builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Starts the transfer, then creates the progress dialog without showing
                        // it; onFileDownloadStatusWaiting shows it, so dialogRate must exist
                        // before that callback arrives.
                        FileDownloader.createAndStart(url, saveDir, fileName);
                        viewRate = View.inflate(getApplicationContext(), R.layout.main_item_download, null);
                        dialogRate = new AlertDialog.Builder(WenDangListActivity.this).setTitle("下载中...").setView(viewRate).setCancelable(false).create();
                    }

                });
                builder.show();
            }

            @Override
            public void onDetectUrlFileExist(String url) {
                // Reached when the URL is already recorded as downloaded.
                Log.e("wlf", "探测文件，继续下载：自定义下载文件存在");
                MyToast("本文件已下载，点击立即查看");
                // Passes false so only the download record is removed and the file on disk stays
                // for viewing.
                deleteDownloadFiles(false,url);
            }

            @Override
            public void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason) {

                // Uses the reason's own message, falling back to the cause's localized message; a
                // null reason leaves msg null, and the failure is only logged.
                String msg = null;
                if (failReason != null) {

                    msg = failReason.getMessage();

                    if (TextUtils.isEmpty(msg)) {

                        Throwable t = failReason.getCause();
                        if (t != null) {
                            msg = t.getLocalizedMessage();
                        }
                    }
                }
                Log.e("wlf", "出错回调，探测文件出错：" + msg + "," + url);
            }
        });
    }

    /**
     * Sends the token only when a user is logged in; the keyword is always sent, starting as the
     * empty string.
     */
    private void getMp4() {

        Map<String, Object> params = new HashMap<String, Object>();
        if (MyApplication.getInstance().userBeanB != null) {
            params.put("token", MyApplication.getInstance().userBeanB.getTokenB());
        }
        params.put("keyword", keyword);
        Set<String> set = params.keySet();
        // Logs each parameter with the token masked.
        for (String s : set) {
            // 令牌不写入日志
            Log.e("==培训视频 参数===", s + ":" + ("token".equals(s) ? "***" : params.get(s)));
        }
        // The loading dialog opened here is closed in onFinished and again in onError.
        showDialog();
        XUtil.Post("https://app.example/Api/Api/Distribution_trainVideo", params, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("==培训视频成功===", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String re = jsonObject.optString("result");
                    // Only a result of "1" replaces the list; any other value or unparsable JSON
                    // leaves the current list on screen.
                    if ("1".equals(re)) {
                        // Gson maps the whole reply into Mp4Bean, and its info list becomes the
                        // adapter's data.
                        mp4Bean = new Gson().fromJson(result, Mp4Bean.class);
                        mp4BeanInfo = mp4Bean.getInfo();
                        setWenDangListData();

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                closeDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                closeDialog();
            }
        });
    }


    // 进度条弹出框
    private int totalSize;
    /**
     * totalSize and downloaded are ints because ProgressBar takes int max and progress values.
     */
    private int downloaded;
    /**
     * downloadSize and fileSize are in megabytes, and percent is their ratio times 100.
     */
    private double downloadSize;
    private double fileSize;
    private double percent;
    private int status;
    private String downloadFileName;
    /**
     * viewRate is inflated in the download confirmation and set as dialogRate's content, which is
     * where the progress views are looked up.
     */
    private View viewRate;
    private AlertDialog dialogRate;

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        Log.e("=====", "等待");
        // Shows the progress dialog created when the user confirmed the download.
        dialogRate.show();
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        Log.e("=====", "重新准备中");
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        Log.e("=====", "重新准备完成");
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        Log.e("=====", "下载中 == " + downloadSpeed + "========" + remainingTime);

        totalSize = (int) downloadFileInfo.getFileSizeLong();
        downloaded = (int) downloadFileInfo.getDownloadedSizeLong();
        double rate = totalSize / 2147483647.0;
        if (rate > 1) {
            totalSize = Integer.MAX_VALUE;
            downloaded = (int) (downloaded / rate);

        }

        // For example 5,242,880 of 20,971,520 bytes gives 5.0 MB of 20.0 MB and percent 25.0.
        downloadSize = downloadFileInfo.getDownloadedSizeLong() / 1024f / 1024f;
        fileSize = downloadFileInfo.getFileSizeLong() / 1024f / 1024f;
        percent = (downloadSize / fileSize) * 100;
        // The raw status code and file name are copied too, so the handler can label the state.
        status = downloadFileInfo.getStatus();
        downloadFileName = downloadFileInfo.getFileName();
        // Hands the new values to mHandlerRate, which was created with the activity's looper, so
        // the dialog's views are updated on that thread.
        mHandlerRate.sendEmptyMessage(0);

        Log.e("=====", "下载中 == " + Math.round(downloadSize * 100) / 100f + "M/ / " + Math.round(fileSize * 100) / 100f + "M ========= " + Math.round(percent * 100) / 100f + "%");

    }

    /**
     * Message 0 refreshes the progress views; any other what, such as the 1 sent by the paused,
     * completed and failed callbacks, cancels the progress dialog.
     */
    private Handler mHandlerRate = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    TextView tvFileName = (TextView) dialogRate.findViewById(R.id.tvFileName);
                    ProgressBar pbProgress = (ProgressBar) dialogRate.findViewById(R.id.pbProgress);
                    TextView tvDownloadSize = (TextView) dialogRate.findViewById(R.id.tvDownloadSize);
                    TextView tvTotalSize = (TextView) dialogRate.findViewById(R.id.tvTotalSize);
                    TextView tvPercent = (TextView) dialogRate.findViewById(R.id.tvPercent);
                    TextView tvText = (TextView) dialogRate.findViewById(R.id.tvText);
                    tvFileName.setText(downloadFileName);
                    // max and progress use the int copies computed in
                    // onFileDownloadStatusDownloading.
                    pbProgress.setMax(totalSize);
                    pbProgress.setProgress(downloaded);
                    tvDownloadSize.setText(Math.round(downloadSize * 100) / 100f + "M/");
                    tvTotalSize.setText(Math.round(fileSize * 100) / 100f + "M");
                    tvPercent.setText(Math.round(percent * 100) / 100f + "%");
                    // 下载状态码
                    switch (status) {
                        case 4:
                            if (tvText.getTag() != null) {
                                tvText.setText((String) tvText.getTag());
                            } else {
                                tvText.setText("正在下载");
                            }
                            break;
                        case 6:
                            tvText.setText("已暂停");
                            break;
                        case 5:
                            tvText.setText("已下载完成");
                            break;
                        case 7:
                            tvText.setText("下载出错");
                            break;
                        case 2:
                            tvText.setText("正在获取资源");
                            break;
                        case 3:
                            tvText.setText("已连接资源");
                            break;
                        case 1:
                            tvText.setText("等待下载");
                            break;
                        case 9:
                            tvText.setText("重连资源");
                            break;
                        case 8:
                            tvDownloadSize.setText("文件不存在");
                            break;
                        case 0:
                            tvText.setText("无法下载，请删除后重新下载");
                            break;
                    }

                    Log.e("====", "进来了" + tvFileName.getText().toString());
                    break;

                default:
                    // Cancels instead of just dismissing, and the dialog was built with
                    // setCancelable(false), so this is how it closes.
                    dialogRate.cancel();
                    break;
            }
        }
    };

    @Override
    public void onFileDownloadStatusPaused(final DownloadFileInfo downloadFileInfo) {
        Log.e("=====", "暂停中");
        // Closes the progress dialog before asking what to do with the paused download.
        mHandlerRate.sendEmptyMessage(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载暂停")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both buttons delete the record and the partly downloaded file, so the
                        // paused download is dropped whichever one is chosen.
                        deleteDownloadFiles(true, downloadFileInfo.getUrl());
                    }
                });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteDownloadFiles(true, downloadFileInfo.getUrl());
            }
        });
        builder.show();
    }

    @Override
    public void onFileDownloadStatusCompleted(final DownloadFileInfo downloadFileInfo) {
        Log.e("=====", "下载完成");

        // Closes the progress dialog first so it doesn't sit under the completion prompt.
        mHandlerRate.sendEmptyMessage(1);

        // Rebinds the rows so the finished item's icon switches to the play image now that its
        // file exists.
        mBaseAdapter.notifyDataSetChanged();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载完成")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

        builder.setPositiveButton("打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Uses the flag from the last clicked row to decide how to open the file; videos
                // open straight from the "lingshan" folder without an existence check.
                if ("1".equals(is_videoType)) {
                    VideoDetailInfo info = new VideoDetailInfo();
                    info.title = downloadFileInfo.getFileName();
                    info.videoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "lingshan/" + downloadFileInfo.getFileName();

                    VideoDetailActivity.start(WenDangListActivity.this, info);
                } else {
                    // Other files are opened only if the file exists; otherwise the button does
                    // nothing.
                    if (fileIsExists(Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + "lingshan/" + downloadFileInfo.getFileName())) {
                        startActivity(OpenFileUtil.openFile(Environment.getExternalStorageDirectory()
                                .getAbsolutePath() + File.separator + "lingshan/" + downloadFileInfo.getFileName()));
                    }
                }
            }

        });
        builder.show();
    }

    @Override
    public void onFileDownloadStatusFailed(final String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        Log.e("=====", "下载失败");
        // Closes the progress dialog before showing the failure prompt.
        mHandlerRate.sendEmptyMessage(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载失败")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Either button removes the failed download's record together with any
                        // partial file.
                        deleteDownloadFiles(true, url);
                    }
                });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteDownloadFiles(true, url);
            }
        });
        builder.show();
    }

    /**
     * deleteDownloadedFile chooses whether the file on disk is removed along with the download
     * record; a null or empty URL makes this do nothing.
     */
    private void deleteDownloadFiles(boolean deleteDownloadedFile, String url) {

        if (!TextUtils.isEmpty(url)) {

            FileDownloader.delete(url, deleteDownloadedFile, new OnDeleteDownloadFileListener() {
                @Override
                public void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete) {

                }

                @Override
                public void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted) {
                    Log.e("wlf", "onDeleteDownloadFileSuccess 成功回调，单个删除" + downloadFileDeleted.getFileName() + "成功");
                }

                @Override
                public void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason) {
                    Log.e("wlf", "onDeleteDownloadFileFailed 出错回调，单个删除" + downloadFileInfo.getFileName() + "失败");
                }
            });
        }
    }

    @Override
    public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {
        // Retries are only logged; progress keeps arriving through the downloading callback.
        Log.e("==重新试图下载==", "onFileDownloadStatusRetrying url：" + downloadFileInfo.getTempFileName() + "，status(正常应该是9)：" + downloadFileInfo.getStatus());
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no further download callbacks reach this activity once it is
        // being destroyed.
        FileDownloader.unregisterDownloadStatusListener(this);
        super.onDestroy();
    }

}
