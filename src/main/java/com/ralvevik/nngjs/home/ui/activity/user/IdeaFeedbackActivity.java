/*
 * Lets the user write feedback text and attach pictures, then sends both to the server. The list
 * dates holds image file paths and is shared with the grid adapter: camera and gallery results
 * append to it, and a DELETE message the adapter posts to handler removes an entry by position.
 * Tapping the add cell shows a camera-or-gallery dialog, but that dialog is only built once
 * storage and camera permissions are granted; until then the tap requests them. Submitting encodes
 * every listed image with ImageUtils.bitmapToByte, joins the results with commas and sends them
 * with the typed text and the user's phone number. The screen closes when the reply's status is 1.
 */
package com.ralvevik.nngjs.home.ui.activity.user;

import android.Manifest;
import android.app.Activity;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.config.MyApplication;
import com.ralvevik.nngjs.home.bean.IdeaFeedBackInfo;
import com.ralvevik.nngjs.home.listener.OnRecyclerItemClickListener;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.IdeaFeedbackAdapter;
import com.ralvevik.nngjs.http.HttpSubscriber;
import com.ralvevik.nngjs.http.RequestUtils;
import com.ralvevik.nngjs.util.ImageUtils;
import com.ralvevik.nngjs.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IdeaFeedbackActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.contentNum)
    TextView contentNum;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Image file paths in the order they were added; the adapter gets this same list object, so
     * changes here appear after notifyDataSetChanged.
     */
    private List<String> dates;
    private IdeaFeedbackAdapter adapter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_idea_feedback;
    }

    @Override
    protected void initExtraData() {

    }


    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLERY = 2;
    /**
     * Path that openCamera chose for the next photo; it is kept here because onActivityResult adds
     * this stored path, not anything read from the result intent.
     */
    private String imagePath;
    /**
     * Stays null until both permissions are granted; the grid click checks for null to decide
     * between asking for permissions again and showing the dialog.
     */
    private AlertDialog.Builder dialog;
    private String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Message what value the adapter sends to delete a picture; msg.obj must carry the list
     * position as an Integer.
     */
    public static final int DELETE = 9999;
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELETE:
                    // Unboxes the position; the list and the adapter are updated together so the
                    // grid matches dates.
                    int position = (int) msg.obj;
                    dates.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void initVariables() {
        setWhiteTitle("意见反馈");
        // Asks for the permissions on entry, or builds the upload dialog at once when they are
        // already held.
        initVerificationView();
        dates = new ArrayList<>();
        adapter = new IdeaFeedbackAdapter(this);
        // The adapter gets the same list and the handler, which is how its delete action reaches
        // dates.
        adapter.setNewData(dates);
        adapter.setHandler(handler);
        // Four picture cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // view type 2 is the "add picture" cell; with a permission still refused it asks again
                if (adapter.getItemViewType(vh.getLayoutPosition()) == 2) {
                    if (dialog == null) {
                        initVerificationView();
                    } else {
                        dialog.show();
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }


    @Override
    protected void initViews() {
        // Shows the count once before any typing; afterTextChanged refreshes it on every edit.
        setContentNum();
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setContentNum();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results add nothing and leave the grid untouched.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: //相机
                    // The camera wrote its image to imagePath, so that path is added unchanged.
                    dates.add(imagePath);
                    break;
                case REQUEST_CODE_GALLERY://相册
                    uri = data.getData();
                    // Resolves the picked URI to a file path, so dates holds file paths for both
                    // sources.
                    String realFilePath = getRealFilePath(this, uri);
                    dates.add(realFilePath);
                    break;
            }
            // Runs for either request code once the result is OK, refreshing the grid after the
            // list has grown.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Collects only the permissions not yet granted, so a second call asks just for what is still
     * missing.
     */
    public void initVerificationView() {
        ArrayList<String> list = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }
        int size = list.size();
        if (size > 0) {
            String[] array = list.toArray(new String[size]);
            // Request code 111 is matched in onRequestPermissionsResult, which calls this method
            // again when everything was granted.
            ActivityCompat.requestPermissions(this, array, 111);
        } else {
            // With both permissions held, the builder is stored in dialog but not shown here; the
            // next tap on the add cell shows it.
            dialog = new AlertDialog.Builder(this);
            dialog.setMessage("选择你的上传方式");
            dialog.setTitle("提示");
            // The positive button takes a photo and the negative button opens the gallery; each
            // closes the dialog after starting the chosen activity.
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
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 111:
                // On a full grant the second call finds nothing missing and builds the dialog; a
                // partial grant leaves dialog null, so the next tap asks again.
                if (Utils.allGranted(grantResults)) {
                    initVerificationView();
                }
                break;
        }
    }

    public void openCamera() {
        // The file name is built from the current time in milliseconds, so photos taken one after
        // another get different files under the Pictures folder.
        imagePath = externalPath + "/Pictures/" + System.currentTimeMillis() + ".jpg";
        Uri uri;
        File temp = new File(imagePath);
        // From Android N on, file URIs passed to another app throw, so a FileProvider content URI
        // under the fixed authority is used there; older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.ralvevik.galaxy.fileprovider", temp);
        } else {
            uri = Uri.fromFile(temp);
        }
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(it, REQUEST_CODE_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Shows the text length against 50, with the count part in red. For example, 12 characters
     * give "12 / 50字"; indexOf("/") is 3, so characters 0 to 2, "12 " including the space, are
     * coloured.
     */
    private void setContentNum() {
        String num = content.getText().toString().length() + " / 50字";
        SpannableStringBuilder ssb = new SpannableStringBuilder(num);
        int start = 0;
        int end = num.indexOf("/");
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.red)), start, end, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        contentNum.setText(ssb);
    }


    /**
     * Maps a URI to a file system path. No scheme or a file scheme gives the URI's path, and a
     * content scheme gives the DATA column of the first row of a media query. A null URI, any
     * other scheme, an empty cursor or a missing column gives null.
     */
    public String getRealFilePath(final Context context, final Uri uri) {
        String data = null;
        if (null != uri) {
            final String scheme = uri.getScheme();
            data = null;
            if (scheme == null)
                data = uri.getPath();
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                final String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    // Closed whether or not a row was read.
                    cursor.close();
                }
            }
        }
        return data;
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back and btnSubmit are the only ids handled; clicks from any other view do nothing.
            case R.id.back:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void submit() {
        // Blocks only when both the text and the picture list are empty; either one alone is
        // enough to send.
        if ("".equals(content.getText().toString()) && dates.size() == 0) {
            Toast.makeText(this, "请填写意见内容或图片", Toast.LENGTH_LONG).show();
        } else {
            String images = "";
            // Each encoded image is followed by a comma, and then the last comma is cut off: two
            // pictures give "a,b," and then "a,b". With no pictures, images stays empty.
            for (int i = 0; i < dates.size(); i++) {
                images = images + ImageUtils.bitmapToByte(dates.get(i)) + ",";
            }
            if (images.length() > 0) {
                images = images.substring(0, images.length() - 1);
            }
            IdeaFeedBackInfo info = new IdeaFeedBackInfo();
            // The phone number comes from the logged-in user held on MyApplication.
            info.setTelphone(MyApplication.userInfo.getUser().getTelphone());
            info.setContent(content.getText().toString());
            info.setImages(images);
            RequestUtils.getInstance().ideaFeedBack(info, new HttpSubscriber(this) {
                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    Log.e("ideaFeedBack", o.toString());
                    try {
                        // The reply's string form is parsed as JSON; its msg is shown whatever the
                        // status, and only status 1 closes the screen.
                        JSONObject jo = new JSONObject(o.toString());
                        Toast.makeText(IdeaFeedbackActivity.this.getApplicationContext(), jo.getString("msg"),
                                Toast.LENGTH_LONG).show();
                        if (1 == jo.getInt("status"))
                            finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }
}
