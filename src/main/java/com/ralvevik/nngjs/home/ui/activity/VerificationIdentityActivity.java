/*
 * Collects a name, an ID number and two ID photos (front and back), then posts them as base64 data
 * URIs together with the account's fid. The "status" extra decides what is shown: status 1 shows
 * the upload form, while 2 and 3 show the submitted name and ID with an in-review or verified
 * state. Tapping either image sets photo_type and shows a chooser; the choice starts the camera or
 * the gallery, and onActivityResult reads photo_type to pick the ImageView and the string field to
 * fill. imagePath carries the camera's target file from openCamera to the result.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.LogUtil;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.util.ImageUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.JiazaiDialog;
import com.ralvevik.nngjs.view.Toast;

import java.io.File;

import org.json.JSONObject;

public class VerificationIdentityActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.et_input_name)
    EditText etInputName;
    @Bind(R.id.et_input_id)
    EditText etInputId;
    @Bind(R.id.iv_front)
    ImageView ivFront;
    @Bind(R.id.iv_behind)
    ImageView ivBehind;
    @Bind(R.id.btn_push_photo)
    Button btnPushPhoto;
    @Bind(R.id.ll_show_push_id)
    LinearLayout llShowPushId;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.ll_show_state)
    LinearLayout llShowState;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.icon_id)
    ImageView auditStatus;

    /**
     * Both fields hold the encoded image text from ImageUtils.bitmapToString; pushPhoto refuses to
     * submit while either is null or empty.
     */
    private String fontPhoto;
    private String behindPhoto;
    /**
     * The request codes tell the two launches apart in onActivityResult; the TYPE_ values are only
     * ever compared with photo_type.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLERY = 2;
    private final int TYPE_PHOTO_FRONT = 3;
    private final int TYPE_PHOTO_BEHIND = 4;
    /**
     * Set in onViewClicked before the chooser opens and read when the result returns; front is the
     * default.
     */
    private int photo_type = TYPE_PHOTO_FRONT;
    private String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();//外部储存文件夹
    /**
     * Built only in initVerificationView, that is, only when status is 1.
     */
    private AlertDialog.Builder dialog;
    private JiazaiDialog jiazaiDialog;
    /**
     * Written by openCamera before the camera starts; the camera saves its picture to this path,
     * which is why the camera result ignores the returned Intent.
     */
    private String imagePath;


    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_identity_verification;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {

        setWhiteTitle("身份审核");
        jiazaiDialog = new JiazaiDialog(this, "正在上传");
        Intent intent = getIntent();
        // A missing status extra counts as 1, so the upload form is shown. Any value other than 1,
        // 2 or 3 leaves both panels as the layout sets them.
        int id_state = intent.getIntExtra("status", 1);
        String realName = intent.getStringExtra("realName");
        String idCard = intent.getStringExtra("idCard");
        switch (id_state) {
            case 1:
                llShowPushId.setVisibility(View.VISIBLE);
                llShowState.setVisibility(View.GONE);
                initVerificationView();
                break;
            case 2:
                tvId.setText(idCard);
                tvName.setText(realName);
                llShowPushId.setVisibility(View.GONE);
                llShowState.setVisibility(View.VISIBLE);
                tv_state.setText("身份信息已提交，审核中");
                auditStatus.setImageResource(R.drawable.icon_audit);
                break;
            case 3:
                tv_state.setText("身份信息已验证");
                tvId.setText(idCard);
                tvName.setText(realName);
                llShowPushId.setVisibility(View.GONE);
                llShowState.setVisibility(View.VISIBLE);
                auditStatus.setImageResource(R.drawable.icon_audit_succeed);
                break;
        }

    }

    /**
     * The positive button starts the camera and the negative button the gallery. The result of
     * create() is dropped; onViewClicked calls show() on the builder, which creates and shows a
     * new dialog on each tap.
     */
    public void initVerificationView() {


        dialog = new AlertDialog.Builder(this);
        dialog.setMessage("选择你的上传方式");
        dialog.setTitle("提示");
        dialog.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openCamera();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("相册选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openGallery();
                dialog.dismiss();
            }
        });
        dialog.create();


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }


    /**
     * 打开相机
     */
    public void openCamera() {

        // A millisecond timestamp gives each capture a new file, for example
        // .../Pictures/123456.jpg, so an earlier photo is not overwritten.
        imagePath = externalPath + "/Pictures/" + System.currentTimeMillis() + ".jpg";
        File temp = new File(imagePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.ralvevik.galaxy.fileprovider", temp);
        } else {
            uri = Uri.fromFile(temp);
        }
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(it, REQUEST_CODE_CAMERA);

    }

    /**
     * 打开相册
     */
    public void openGallery() {

        // The picker returns the chosen image as a content URI in the result Intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled. A cancelled camera or picker leaves the earlier image and its
        // string unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {

                    case REQUEST_CODE_CAMERA:
                        if (photo_type == TYPE_PHOTO_FRONT) {

                            Glide.with(this).load(imagePath).into(ivFront);
                            fontPhoto = ImageUtils.bitmapToString(imagePath);
                            Log.e("fontPhoto", "front photo loaded");
                        } else if (photo_type == TYPE_PHOTO_BEHIND) {

                            Glide.with(this).load(imagePath).into(ivBehind);
                            behindPhoto = ImageUtils.bitmapToString(imagePath);
                        }
                        break;

                    case REQUEST_CODE_GALLERY:
                        Uri uri = data.getData();
                        // The content URI is turned into a file path so that Glide and ImageUtils
                        // both get a plain path.
                        String realFilePath = getRealFilePath(this, uri);
                        if (photo_type == TYPE_PHOTO_FRONT) {

                            Glide.with(this).load(realFilePath).into(ivFront);
                            fontPhoto = ImageUtils.bitmapToString(realFilePath);
                            Log.e("fontPhoto", "front photo loaded");
                        } else if (photo_type == TYPE_PHOTO_BEHIND) {

                            Glide.with(this).load(realFilePath).into(ivBehind);
                            behindPhoto = ImageUtils.bitmapToString(realFilePath);
                        }
                        break;


                }
                break;


        }
    }


    @OnClick({R.id.iv_front, R.id.iv_behind, R.id.btn_push_photo, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_front:
                photo_type = TYPE_PHOTO_FRONT;
                dialog.show();
                break;
            case R.id.iv_behind:
                photo_type = TYPE_PHOTO_BEHIND;
                dialog.show();
                break;
            case R.id.btn_push_photo:
                pushPhoto();

                break;
            case R.id.btn_back:
                finish();
                break;

        }
    }

    private void pushPhoto() {
        // Only the two photos are checked here; the name and ID fields are sent even when they are
        // empty.
        if (TextUtils.isEmpty(fontPhoto)||TextUtils.isEmpty(behindPhoto)) {
            Toast.show(this, "请选择你的图片", 0);
        } else {
            jiazaiDialog.show();
            // For example, a fontPhoto of "abc" becomes "data:image/jpg;base64,abc".
            String topper = "data:image/jpg;base64," + fontPhoto;
            String under = "data:image/jpg;base64," + behindPhoto;
            String  name =etInputName.getText().toString();
            String  id =etInputId.getText().toString();
            int fid = MyApplication.account.fid;

            // Each of the three callbacks dismisses the loading dialog. Success shows a
            // confirmation and closes the activity, failure shows the server message in a dialog,
            // and a network error shows a toast.
            NetUtil.sendPost("https://203.0.113.10/apiCall",
                    YellowApi.getPushIdentityParams(topper,under,name,id,fid),
                    new JSONDataResult() {
                        @Override
                        public void success(JSONObject json) throws Exception {
                           LogUtil.e("pushPhoto",json.toString());
                            jiazaiDialog.dismiss();
                            AlertDialog successDialog = new AlertDialog.Builder(VerificationIdentityActivity.this).setMessage("提交成功").create();
                            // Finishing on dismiss keeps the activity open until the user has seen
                            // the confirmation.
                            successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface d) {
                                    finish();
                                }
                            });
                            successDialog.show();
                        }

                        @Override
                        public void failed(String msg) {
                            new AlertDialog.Builder(VerificationIdentityActivity.this).setTitle("失败").setMessage(msg).create().show();
                            Log.e("pushPhoto",msg);
                            jiazaiDialog.dismiss();
                        }

                        @Override
                        public void onError() {
                            jiazaiDialog.dismiss();
                            Toast.show(VerificationIdentityActivity.this, "网络错误", 0);
                        }
                    });
        }

    }

    //解析uri得到真实文件路径
    public String getRealFilePath(final Context context, final Uri uri) {
        // A null uri gives null. A missing or file scheme gives the URI's path, and a content
        // scheme queries the DATA column of the first row. Any other scheme, an empty cursor or a
        // missing column also gives null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Any view using this activity as its plain click listener just closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
