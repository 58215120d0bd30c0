/*
 * Collects a one-to-five-star rating, written text and up to six photos for the order whose id
 * arrives in the "order_id" extra, then posts them as one multipart request. Photos come back from
 * MultiImageSelectorActivity. onActivityResult compresses each pick into compressPaths and puts
 * the original path at the front of imagePaths, whose last entry is the grid's add tile. onClick
 * opens the picker from that tile, or a full-screen preview from any other tile, and onLongClick
 * removes a photo from both lists together. Submitting needs at least one photo and non-empty
 * text, and the server reports success with a "result" of "1".
 */
package com.sellavel.lingsan.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sellavel.lingsan.MyApplication;
import com.sellavel.lingsan.R;
import com.sellavel.lingsan.adapter.MyPublicTaskRecycleAdapter;
import com.sellavel.lingsan.base.BaseActivity;
import com.sellavel.lingsan.bean.TitleBean;
import com.sellavel.lingsan.utils.MyBitmapUtils;
import com.sellavel.lingsan.utils.Config;
import com.sellavel.lingsan.utils.xutils3.MyCallBack;
import com.sellavel.lingsan.utils.xutils3.XUtil;
import com.sellavel.lingsan.view.ShowImageDetail;

import io.techery.properratingbar.ProperRatingBar;
import io.techery.properratingbar.RatingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布评价页面
 */
@ContentView(R.layout.activity_fa_evaluate)
public class FaEvaluateActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {


    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.submit)
    private TextView submit;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    @ViewInject(R.id.text)
    private TextView text;
    @ViewInject(R.id.publish_task_recyclerView)
    private RecyclerView recyclerView;
    private MyPublicTaskRecycleAdapter mTaskImgAdapter;
    private List<TitleBean> imgs = new ArrayList<>();

    /**
     * Paths of the compressed copies, in the order they were picked; these files, not the
     * originals, are uploaded as imgs1, imgs2 and so on.
     */
    private ArrayList<String> compressPaths = new ArrayList<>();
    /**
     * Read from the launching intent and sent unchanged as "order_id" with the evaluation.
     */
    private String order_id;
    /**
     * Evaluation class sent as "type": the rating listener sets 1 for one or two stars, 2 for
     * three and 3 for four or five; until a star is picked it keeps this starting 5.
     */
    private int type = 5;
    /**
     * Star count sent as "star"; starts at 5 and follows the rating bar after each pick.
     */
    private int star = 5;
    @ViewInject(R.id.recycler)
    private RecyclerView recycler;
    @ViewInject(R.id.lowerRatingBar1)
    private ProperRatingBar lowerRatingBar1;
    private List<Integer> imageRes = new ArrayList<Integer>();
    /**
     * Original paths of the shown photos, newest first, followed by one trailing entry for the add
     * tile; its size is the photo count plus one, so 7 means six photos, the limit.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Folder under external storage where compressed copies are written; initData creates it.
     */
    private String compressImageFilePath;
    private int size;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private final int FROM_ALBUM_CODE = 102;
    private String wenzi;

    /**
     * Order matters here: views must be injected before the title and rating listener use them,
     * and initData must seed the add entry before initView hands imagePaths to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_evaluate);
        x.view().inject(this);
        title.setText("发布评价");
        submit.setText("提交");
        submit.setVisibility(View.VISIBLE);
        order_id = getIntent().getStringExtra("order_id");

        initData();
        initView();
        // Each pick stores the star count and derives type and label, e.g. three stars gives type
        // 2 with 中评; a rating outside 1 to 5 would leave type and label unchanged.
        lowerRatingBar1.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {

                star = ratingBar.getRating();
                switch (ratingBar.getRating()) {
                    case 1:
                        text.setText("差评");
                        type = 1;
                        break;
                    case 2:
                        type = 1;
                        text.setText("差评");
                        break;
                    case 3:
                        type = 2;
                        text.setText("中评");
                        break;
                    case 4:
                        type = 3;
                        text.setText("好评");
                        break;
                    case 5:
                        type = 3;
                        text.setText("好评");
                        break;
                }
            }
        });
    }

    /**
     * Seeds imagePaths with its trailing entry and makes sure the compression folder exists;
     * mkdirs also creates any missing parent folders.
     */
    public void initData() {
        // 最后一项为添加图片按钮的资源 id
        imagePaths.add("2130903040");

        compressImageFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WorksComing/Compress/";
        File folder = new File(compressImageFilePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    private void initView() {
        // Three-column vertical grid; this activity is passed as both click and long-click
        // listener, and both handlers read the tapped tile's position from the view tag.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false));//添加布局管理器
        mTaskImgAdapter = new MyPublicTaskRecycleAdapter(this, imageRes, imagePaths, this, this);//添加Adapter
        recyclerView.setAdapter(mTaskImgAdapter);
        if (("6").equals(wenzi)) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * xUtils binds this private method to the back and submit views; back closes the screen and
     * submit starts the upload.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.left_re, R.id.submit
    })
    private void getEvent(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.left_re:
                finish();
                break;
            case R.id.submit:
                Upf3FaNuTextData();
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 发布评价上传文字数据
     */
    private void Upf3FaNuTextData() {
        // Checks run in this order: with no photos 请添加图片 is shown before the text is looked at,
        // and empty text shows 请输入评价内容; in either case nothing is sent.
        Map<String, Object> map = new HashMap<String, Object>();
        // The token is added only when a user is signed in; otherwise the request goes out without
        // it.
        if (MyApplication.getInstance().userBean != null) {
            map.put("token", MyApplication.getInstance().userBean.getToken());
        }
        size = compressPaths.size();
        if (size > 0) {
            // Keys are numbered from 1, so three photos become imgs1, imgs2 and imgs3, each a File
            // for the multipart body.
            for (int i = 0; i < size; i++) {
                //处理图片
                map.put("imgs" + (i + 1), new File(compressPaths.get(i)));
                Log.e("===imgs", "图片: compressPaths===" + compressPaths.get(i));
            }
            map.put("order_id", order_id);
            map.put("star", star);
            map.put("type", type);
            if (et_content.getText().toString() != null && !et_content.getText().toString().equals("")) {
                map.put("content", et_content.getText().toString());
            } else {
                MyToast("请输入评价内容");
                return;
            }
            //遍历Map取值
            Set<String> keys = map.keySet();
            if (keys != null) {
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    Object key = iterator.next();
                    // 不把用户 token 写入日志
                    if ("token".equals(key)) {
                        continue;
                    }
                    Log.e("--评价发布--" + key, map.get(key) + "\n");
                }
            }
            // The progress dialog shown here is closed in onFinished, which runs whether the
            // request succeeds or fails.
            showDialog();
            XUtil.Post("https://wx.app-host.example/Api/Api/Ucenter_AddEvaluate", map, new MyCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    Log.e("===商品评价=", result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String re = jsonObject.optString("result");
                        Log.e("===tupianshangchuan=", jsonObject.optString("info"));
                        // Only a result of "1" closes the screen and shows the server's info text;
                        // any other result, or a body that is not JSON, leaves the form open for
                        // another try.
                        if ("1".equals(re)) {
                            finish();
                            MyToast(jsonObject.optString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    closeDialog();
                }
            });
        } else {
            MyToast("请添加图片");
        }
    }

    /**
     * 活动跳转的接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROM_ALBUM_CODE:
                    if (data != null) {
                        // Makes sure the shared Config folder exists; the compressed files
                        // themselves go to compressImageFilePath.
                        if (!Config.compressFile.exists()) {
                            Config.compressFile = new File(Config.FilesPath);
                            Config.compressFile.mkdirs();
                        }
                        List<String> list = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                        System.out.println("========：" + list.size());
                        // Checked once per batch against the count before adding; the picker was
                        // already limited to 7 minus that count, so with two photos (size 3) at
                        // most four more come back, giving six.
                        if (imagePaths.size() < 7) {//因为默认图片显示
                            for (int i = 0; i < list.size(); i++) {
                                System.out.println("选中的路径：" + list.get(i));
                                String pic_path = list.get(i);
                                //压缩存储路径
                                String targetPath = compressImageFilePath + Config.df.format(new Date()) + ".jpg";
                                //设置大小
                                String compressImage = MyBitmapUtils.compressImage(pic_path, targetPath, 40);
                                Log.i("==f3imgcc==", "onActivityResult: ===compressImage==压缩图片路径==" + compressImage);
                                // Copies are appended while originals are inserted at index 0, so
                                // picking A then B gives compressPaths [A', B'] and imagePaths [B,
                                // A, add]; onLongClick depends on this reversed pairing.
                                compressPaths.add(compressImage);
                                imagePaths.add(0, list.get(i));
                            }
                        } else {
                            Toast.makeText(this, "无法添加更多图片！", Toast.LENGTH_SHORT).show();
                        }
                        // Refreshes the grid after every result that carried data, including the
                        // case where the limit toast was shown.
                        mTaskImgAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        final Integer index = (Integer) v.getTag();
        System.out.println("index:===" + index);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确认删除？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Its compressed copy goes too: copies are in pick order, the grid newest first.
                compressPaths.remove(imagePaths.size() - 2 - index);
                // Removal is by value, so the first entry equal to that path is the one dropped.
                imagePaths.remove(imagePaths.get(index));
                mTaskImgAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only photo tiles are handled here; the tag holds the tile's position in imagePaths.
            case R.id.item_publishTask_image:
                final Integer index = (Integer) v.getTag();
                // The last position is the add tile.
                if (index == imagePaths.size() - 1) {
                    if (imagePaths.size() < 7) {
                        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                        // Asks for as many as keep the total at six: 7 minus size, where size
                        // already counts the add entry.
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 7 - imagePaths.size());
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                        startActivityForResult(intent, FROM_ALBUM_CODE);
                    } else {
                        Toast.makeText(this, "最多选择6张图片", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The preview gets a copy without the trailing add entry, so the tapped index
                    // points at the same photo in it.
                    ArrayList<String> paths = new ArrayList<String>();
                    paths.addAll(imagePaths);
                    paths.remove(paths.get(paths.size() - 1));
                    Intent in = new Intent(this, ShowImageDetail.class);
                    in.putStringArrayListExtra("paths", paths);
                    in.putExtra("index", index);
                    startActivity(in);
                }
                break;
        }
    }
}
