/*
 * Shows the user's account centre and lets the user replace the avatar. On load, when an account
 * exists, an encrypted request fetches the identity record, and showVerificationData then fills
 * the labels for gender, ID number, masked name, verification status and the two linked accounts.
 * The photo chooser is built only after storage and camera permissions are granted. A camera or
 * gallery result is loaded into the avatar, encoded into fontPhoto and, once confirmed, uploaded.
 * The activity reads and writes the shared user data in MyApplication.userInfo.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.dialog.LoadingDialog;
import com.ralvevik.nngjs.event.LogoutEvent;
import com.ralvevik.nngjs.home.bean.UploadHeadInfo;
import com.ralvevik.nngjs.home.bean_new.IdentityInfoBean;
import com.ralvevik.nngjs.home.ui.activity.RegisterActivity;
import com.ralvevik.nngjs.home.ui.activity.VerificationIdentityActivity;
import com.ralvevik.nngjs.home.ui.activity.nan.OpenAccountActivity;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.EncryptUtil;
import com.ralvevik.nngjs.util.ImageUtils;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.Utils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.CircleImageView;
import com.ralvevik.nngjs.view.glide.RotateTransformation;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台账户信息
 */

public class TerraceAccountActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.head)
    CircleImageView head;
    @Bind(R.id.nikeName)
    TextView nikeName;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.nan_username)
    TextView nan_username;

    @Bind(R.id.six)
    TextView six;
    @Bind(R.id.idcard)
    TextView idcard;
    /**
     * Holds the encoded image between choosing a picture and confirming the upload; the confirm
     * callback reads it later.
     */
    private String fontPhoto;

    private AlertDialog.Builder dialog;
    /**
     * Resolved once when the activity is built; openCamera appends the Pictures folder and a file
     * name to it.
     */
    private String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Set by openCamera and read back in onActivityResult, because with EXTRA_OUTPUT set the
     * camera writes to this file rather than returning the image in the result intent.
     */
    private String imagePath;
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLERY = 2;
    private LoadingDialog loadingDialog;

    @Bind(R.id.tv_identity_verification_status)
    TextView tvIdentityVerificationStatus;
    /**
     * Stays null until getVerificationState succeeds; showVerificationData and the user_status
     * click both check it for null.
     */
    private IdentityInfoBean identityInfoBean;
    int identityVerificationState = 0;

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_terrace_account;
    }

    @Override
    protected void initExtraData() {
        setWhiteTitle("用户中心");
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        initVerificationView();
    }

    @Override
    protected void loadData() {
        loadingDialog = new LoadingDialog(this);
        // Without an account there is no id to query, so the screen is drawn straight from the
        // stored user data and the status label is left empty.
        if (MyApplication.userInfo.getAccount() != null) {
            getVerificationState();
        }
        else {
            showVerificationData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.loginOut:
                // Logging out only clears the in-memory user fields held by MyApplication and
                // closes the screen.
                MyApplication.userInfo = null;
                MyApplication.account = null;
                finish();
                break;
            case R.id.ll_head:
                // the chooser only exists once the permissions were granted
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.rl_jin: //去开户
                // Registration opens only while the stored status is "0"; any other value,
                // including null, makes the tap do nothing.
                if ("0".equals(MyApplication.userInfo.getUser().getJsjstatus())) {
                    startActivity(new Intent(this, RegisterActivity.class));
                }
                break;
            case R.id.rl_nan:
                if ("0".equals(MyApplication.userInfo.getUser().getCsrpmestatus())) {
                    startActivity(new Intent(this, OpenAccountActivity.class));
                }
                break;
            case R.id.user_status:
                // Nothing opens until the identity record has loaded, so the verification screen
                // always receives a name, an ID number and a status.
                if (identityInfoBean != null) {
                    Intent intent = new Intent(this, VerificationIdentityActivity.class);
                    intent.putExtra("realName", identityInfoBean.getRealName());
                    intent.putExtra("idCard", identityInfoBean.getIdCard());
                    intent.putExtra("status", identityInfoBean.getStatus());
                    startActivity(intent);
                }
                break;
            case R.id.updatePassword:
                startActivity(new Intent(this, UpDatePasswordActivity.class));
                break;
        }
    }

    /**
     * 开启相机
     */
    public void openCamera() {
        // 1、创建File对象，用于存储拍照后的图片
        imagePath = externalPath + "/Pictures/" + System.currentTimeMillis() + ".jpg";
        File temp = new File(imagePath);
        Uri uri;
        // From API 24 the framework rejects file URIs passed to other apps, so the camera gets a
        // content URI from FileProvider there and a plain file URI only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.ralvevik.galaxy.fileprovider", temp);
        } else {
            uri = Uri.fromFile(temp);
        }
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri); // 指定图片输出地址
        startActivityForResult(it, REQUEST_CODE_CAMERA); // 启用Activity来获取拍照返回的数据
    }

    /**
     * 打开相册
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result skips everything, including the confirmation dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    Glide.with(this)
                            .load(imagePath)
                            .transform(new CenterCrop(this))
                            .into(head);

                    fontPhoto = ImageUtils.bitmapToByte(imagePath);
                    break;
                case REQUEST_CODE_GALLERY:
                    // A gallery pick returns a URI, which getRealFilePath resolves to a path so
                    // the same path-based loading and encoding can be used as for the camera.
                    Uri uri = data.getData();
                    String realFilePath = getRealFilePath(this, uri);
                    Glide.with(this)
                            .load(realFilePath)
                            .transform(new CenterCrop(this))
                            .into(head);

                    fontPhoto = ImageUtils.bitmapToByte(realFilePath);
                    break;

            }

            // The new avatar is already on screen at this point; the dialog only decides whether
            // it is sent to the server.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否上传该图片？");
            builder.setTitle("提示");

            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    UploadHeadInfo info = new UploadHeadInfo();
                    // The upload identifies the user by the stored phone number.
                    info.setTelphone(MyApplication.userInfo.getUser().getTelphone());
                    info.setHeadimage(fontPhoto);

                    RequestUtils.getInstance().uploadingHead(info, new HttpSubscriber(TerraceAccountActivity.this) {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);

                            try {
                                // The response object is turned back into JSON through Gson so
                                // that its "msg" field can be read; that value is stored as the
                                // user's new head image.
                                JSONObject jo = new JSONObject(new Gson().toJson(o));
                                MyApplication.userInfo.getUserdetail().setHeadimage(jo.getString("msg"));
                                Log.e("uploadingHead", jo.getString("msg"));
                                Toast.makeText(getApplicationContext(), "上传成功", Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            builder.create().show();
        }

    }


    // uri转换成实际文件路径
    public String getRealFilePath(final Context context, final Uri uri) {
        // Returns null for a null URI, and also when no path can be found.
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A URI with no scheme, or a file URI, already carries the path.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // For a content URI, the path comes from the media DATA column of the first matching
            // row; with no row or no such column, data stays null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed on every branch that got a cursor, whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 初始化权限声明
     */
    public void initVerificationView() {
        /**
         * 第 1步: 检查是否有相应的权限
         */
        ArrayList<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        // When anything is missing, the request is sent with code 111 and the method returns
        // without building the chooser; onRequestPermissionsResult calls it again once every
        // permission is granted.
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(
                    this,
                    permissionList.toArray(new String[permissionList.size()]),
                    111);
            return;
        }
        dialog = new AlertDialog.Builder(this);
        dialog.setMessage("选择你的上传方式");
        dialog.setTitle("提示");
        dialog.setPositiveButton("拍照上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openCamera();
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton("相册选择", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openGallery();
                dialogInterface.dismiss();
            }
        });
        // This only builds the dialog from the builder; it is shown later from the ll_head click.
        dialog.create();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 111:
                // If any permission is denied, the chooser is never built and tapping the avatar
                // does nothing.
                if (Utils.allGranted(grantResults)) {
                    initVerificationView();
                }
                break;
        }
    }

    /**
     * 获取当前验证状态
     */
    public void getVerificationState() {
        // loadingDialog must already exist; loadData creates it before calling this method.
        loadingDialog.show();
        NetUtil.sendPost("https://203.0.113.10/apiCall", YellowApi.getVerificationStateParams(MyApplication.userInfo.getAccount().fid), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                loadingDialog.dismiss();
                // The "bd" field is encrypted with the session key; the decrypted bytes are parsed
                // as a JSON object that carries the mobile number and the identity fields.
                byte[] bds = EncryptUtil.decryptStr(result.getString("bd"), YellowApi.SESSION_KEY);
                JSONObject bd = new JSONObject(new String(bds));

                String mobile = bd.getString("mobile");
                SPUtils.putMoblie(mobile);
                Log.e("getVerificationState", "success");

                // The same decrypted JSON is mapped onto IdentityInfoBean before the screen is
                // redrawn from it.
                identityInfoBean = new Gson().fromJson(bd.toString(), IdentityInfoBean.class);
                showVerificationData();
            }

            @Override
            public void failed(String msg) {
                loadingDialog.dismiss();
                // Only these two server messages trigger a global logout event; any other failure
                // just shows the message.
                if (msg.equals("账号在别处登录，请重新登录") || msg.equals("登录超时，请重新登录")) {
                    EventBus.getDefault().post(new LogoutEvent());
                }
                Log.e("getVerificationState", msg);
                Toast.makeText(TerraceAccountActivity.this, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError() {
                loadingDialog.dismiss();
                Toast.makeText(TerraceAccountActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showVerificationData() {

        String id_state = "";
        if (identityInfoBean != null) {
            // Statuses 1, 2 and 3 map to unverified, under review and verified; any other value
            // leaves the label empty.
            switch (identityInfoBean.getStatus()) {
                case 1:
                    id_state = "未认证";
                    identityVerificationState = 1;
                    break;
                case 2:
                    id_state = "审核中";
                    identityVerificationState = 2;
                    break;
                case 3:
                    id_state = "已认证";
                    identityVerificationState = 3;
                    break;
            }

            if (identityInfoBean.getStatus() == 1) {
                six.setText("未知");
                idcard.setText("未认证");
            }
            else {
                // Takes the second-to-last character of the ID number. For "…35" the character is
                // "3", which is odd, so the label shows 男; for "…42" it is "4", so the label shows
                // 女. This needs a digit at that position.
                String sixStr = identityInfoBean.getIdCard().substring(identityInfoBean.getIdCard().length() - 2, identityInfoBean.getIdCard().length() - 1);
                Log.e("initViews", sixStr);
                int s = Integer.parseInt(sixStr);
                if (s % 2 == 0) {
                    six.setText("女");
                }
                else {
                    six.setText("男");
                }
                idcard.setText(identityInfoBean.getIdCard());
            }

            // Masks the first character of the real name, so "张三丰" becomes "*三丰"; the name must
            // have at least one character.
            String name = "*" + identityInfoBean.getRealName().substring(1, identityInfoBean.getRealName().length());
            nikeName.setText(name);
        }

        tvIdentityVerificationStatus.setText(id_state);
        // Both account labels are first reset to the "open account" prompt in hint colour, and are
        // replaced below only when the stored account name is non-empty.
        username.setText("去开户");
        username.setTextColor(ContextCompat.getColor(this, R.color.hint_color));
        nan_username.setTextColor(ContextCompat.getColor(this, R.color.hint_color));
        nan_username.setText("去开户");
        // A stored avatar is loaded rotated by 90 degrees; an empty string keeps whatever the view
        // already shows.
        if (!"".equals(MyApplication.userInfo.getUserdetail().getHeadimage())) {
            Glide.with(this)
                    .load(MyApplication.userInfo.getUserdetail().getHeadimage())
                    .transform(new RotateTransformation(this, 90))
                    .into(head);
        }

        if (!"".equals(MyApplication.userInfo.getUser().getJsjacc())) {

            username.setText(MyApplication.userInfo.getUser().getJsjacc());
            username.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        if (!"".equals(MyApplication.userInfo.getUser().getCsrpmeacc())) {

            nan_username.setText(MyApplication.userInfo.getUser().getCsrpmeacc());
            nan_username.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }
}
