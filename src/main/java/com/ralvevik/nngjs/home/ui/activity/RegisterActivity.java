/*
 * Runs a three-page sign-up flow in a pager: phone number and SMS code first, then name, sex and
 * ID number, then invitation code and password. Clicks from every page go through one onClick,
 * which checks each page's fields before moving forward and recolors a row of step dots to show
 * the current page. A Handler message loop drives a 60-second countdown on the send-code button;
 * onStop pauses it and onStart resumes it. Final submit chains two posts: the first fetches an
 * account number, and its success sends the full registration, which then reports the phone number
 * and closes the screen.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.qh.common.listener.JSONDataResult;
import com.qh.common.util.NetUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;
import com.ralvevik.nngjs.home.ui.fragment.home.adapter.ViewPagerAdapter;
import com.ralvevik.nngjs.util.SPUtils;
import com.ralvevik.nngjs.util.YellowApi;
import com.ralvevik.nngjs.view.FragementViewPager;
import com.ralvevik.nngjs.view.JiazaiDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_register_layout;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        goneTitle();

        // The loading dialog is built once here and shown by getRegisterAccount; every failure and
        // error path, and sendRegister's success, dismisses it.
        loadDialog = new JiazaiDialog(getApplicationContext(),"正在注册");
        views = new ArrayList<>();
        // Insertion order fixes the page indices that onClick relies on: 0 is the phone step, 1
        // the identity step and 2 the password step.
        views.add(oneStation());
        views.add(twoStation());
        views.add(threeStation());
        adapter = new ViewPagerAdapter(views);
        // After the pager is filled, the first dot in days is painted yellow; each child of days
        // is a LinearLayout whose first child is the dot for that step, the same layout onClick
        // recolors.
        viewPager.setAdapter(adapter);
       ((LinearLayout) days.getChildAt(0)).getChildAt(0).setBackgroundResource(R.drawable.circle_yellow_bg);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getActivityName() {
        return this.getClass().getSimpleName();
    }


    private ViewPagerAdapter adapter;
    @Bind(R.id.viewpager)
    FragementViewPager viewPager;


    /*
       1.注册第一步
    */
    /**发送验证码按钮*/
    private TextView btnSendSecurityCode ;
    private EditText etPhoneNumber ;
    /**
     * Read by next_one, which only requires it to be non-empty, and by sendRegister, which parses
     * it as an int.
     */
    EditText etSecurityCode;
    /**
     * Inflates page 0 and keeps its inputs in fields so later steps can read them; the send-code,
     * next and go-to-login controls all route to this activity's onClick.
     */
    private View oneStation(){
        View view = View.inflate(this,R.layout.register_on_station,null);
        etPhoneNumber = (EditText)view.findViewById(R.id.et_mobile);
        etSecurityCode = (EditText)view.findViewById(R.id.et_mobile_code);
        btnSendSecurityCode = (TextView) view.findViewById(R.id.btn_send_security_code);
        btnSendSecurityCode.setOnClickListener(this);
        view.findViewById(R.id.next_one).setOnClickListener(this);
        view.findViewById(R.id.goto_login_one).setOnClickListener(this);
        return view;
    }

    /*
        2.注册第二步
     */
    EditText etRealName,etIdentityNum;
    RadioGroup rgSelectSex;
    TextView tvSelectBirthday;
    /**
     * Inflates page 1; besides wiring its buttons, it attaches two listeners that keep derived
     * state in step with the inputs.
     */
    private View twoStation(){
        View view = View.inflate(this,R.layout.register_two_station,null);
        etRealName = (EditText)view.findViewById(R.id.et_real_name);
        rgSelectSex = (RadioGroup)view.findViewById(R.id.rg_select_sex);
        etIdentityNum = (EditText)view.findViewById(R.id.et_identity_num);
        tvSelectBirthday = (TextView)view.findViewById(R.id.tv_select_birthday);
        view.findViewById(R.id.next_two).setOnClickListener(this);
        view.findViewById(R.id.goto_login_two).setOnClickListener(this);

        etIdentityNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the trimmed ID number is longer than 14 characters, characters 6–9, 10–11
                // and 12–13 are shown as a year-month-day birthday; for "123456199001021234" the
                // label becomes 1990-01-02, and anything 14 characters or shorter clears it.
                String num = editable.toString().trim();
                String birthday;
                if(num.length() > 14){
                   birthday = num.substring(6, 10)+"-"+num.substring(10, 12)+"-"+num.substring(12, 14);
                    tvSelectBirthday.setText(birthday);
                }else{
                    tvSelectBirthday.setText("");
                }
            }
        });
        rgSelectSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup,@IdRes int i) {
                // Maps the checked button to the numeric sex code sent at registration; any other
                // id leaves selectSex unchanged.
                switch (i){
                    case R.id.rb_select_man:selectSex = 1;
                        break;
                    case R.id.rb_select_woman:selectSex = 2;
                        break;
                }
            }
        });
        return view;
    }
    /*
    3 .注册第三步
     */
    EditText etInvitationCode,etPwd,etConfirmPwd;
    TextView btn_next;
    /**
     * Inflates page 2, whose submit button starts registration and whose login link leaves for the
     * login screen.
     */
    private View threeStation(){
        View view  = View.inflate(this,R.layout.register_three_station,null);
        etInvitationCode =(EditText)view.findViewById(R.id.et_invitation_code);
        etPwd = (EditText)view.findViewById(R.id.et_password);
        etConfirmPwd =(EditText)view .findViewById(R.id.et_affirm_password);
        btn_next = (TextView) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        view.findViewById(R.id.goto_login).setOnClickListener(this);
        // Prefills the invitation code field with a fixed value the user can overwrite.
        etInvitationCode.setText("2u2gx");
        return view;
    }

    /**
     * Starts at 1, so a user who never touches the sex radio group still sends 1.
     */
    private int selectSex = 1;//1 男 2 女

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Back on the first page closes the screen; on later pages it moves one page back and
            // grays the dot of the page being left, undoing what the matching next button painted.
            case R.id.back:
               switch (viewPager.getCurrentItem()){
                   case 0:
                       finish();
                       break;
                   case 1:
                       ((LinearLayout) days.getChildAt(1)).getChildAt(0).setBackgroundResource(R.drawable.circle_gray_bg);
                       viewPager.setCurrentItem(0);
                       break;
                   case 2:
                       ((LinearLayout) days.getChildAt(2)).getChildAt(0).setBackgroundResource(R.drawable.circle_gray_bg);
                       viewPager.setCurrentItem(1);
                       break;

               }
                break;
            case R.id.btn_send_security_code://发送验证码
                // wait_time is 60 only when no countdown is running, so taps during a countdown do
                // nothing.
                if(wait_time == 60)
                    sendSecurityCode();
                break;
            case R.id.next_one :
                // Only checks that a code was typed; the code is not verified here and goes to the
                // server with the final registration.
                if("".equals(etSecurityCode.getText().toString())){
                    Toast.makeText(RegisterActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                    return;
                }
                ((LinearLayout) days.getChildAt(1)).getChildAt(0).setBackgroundResource(R.drawable.circle_yellow_bg);
                viewPager.setCurrentItem(1);
                break;
            case R.id.next_two:
                // Name and ID number must be non-empty; their format is not checked.
                if("".equals(etRealName.getText().toString())){
                    Toast.makeText(RegisterActivity.this,"请输入姓名",Toast.LENGTH_SHORT).show();
                    return;
                }
                if("".equals(etIdentityNum.getText().toString())){
                    Toast.makeText(RegisterActivity.this,"请输入身份证号",Toast.LENGTH_SHORT).show();
                    return;
                }
                ((LinearLayout) days.getChildAt(2)).getChildAt(0).setBackgroundResource(R.drawable.circle_yellow_bg);
                viewPager.setCurrentItem(2);
                break;
            case R.id.goto_login:
            case R.id.goto_login_one:
            case R.id.goto_login_two:
                // All three login links open LoginActivity and close this screen.
                startActivity(new Intent(this,LoginActivity.class));
                finish();
                break;
            case R.id.btn_next://开始注册
                // Only the last page's fields are checked here; the earlier pages were gated by
                // their next buttons.
                if(checkInfomationCorrect())
                    getRegisterAccount();//1.获取注册账号
                break;
        }
    }

    /**
     * 1.获取注册账号账号
     */
    public void getRegisterAccount() {
        // First step of submit: shows the dialog and disables the submit button to block repeat
        // taps, then asks for an account number, passing "-1", a random number from 0 to 49 as a
        // string, and the trimmed invitation code. On success both stay as they are because
        // sendRegister takes over and restores them; failure and error restore them at once.
        loadDialog.show();
       btn_next.setClickable(false);
        NetUtil.sendPost("https://203.0.113.6/apiCall", YellowApi.getRegisterAccountParams("-1",String.valueOf(new Random().nextInt(50)),etInvitationCode.getText().toString().trim()), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("getRegisterAccount", result.toString());
                // The "bd" entry holds JSON text, so it is parsed a second time before "account"
                // is read; the value is kept in account_num for sendRegister.
                JSONObject bd = new JSONObject(result.getString("bd"));
                account_num = bd.getString("account");
                sendRegister();//2.注册

            }

            @Override
            public void failed(String msg) {
                btn_next.setClickable(true);
                loadDialog.dismiss();
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                Log.e("getRegisterAccount", msg);
            }

            @Override
            public void onError() {
                btn_next.setClickable(true);
                loadDialog.dismiss();
            }
        });
    }


    /**
     * Set only by the account-number request; sendRegister reads it both as the account and as the
     * password prefix.
     */
    private String account_num;
    /**
     * 2.注册
     */
    private void sendRegister() {
        // Name, ID and phone have every space removed, not only the ends, before sending.
        String accountNum = account_num;
        String name = etRealName.getText().toString().trim().replace(" ","");
        String idno = etIdentityNum.getText().toString().trim().replace(" ","");
        int sex = selectSex;
        String mobile = etPhoneNumber.getText().toString().trim().replace(" ","");
        // The code is converted to an int, so it must be all digits once spaces are removed;
        // otherwise Integer.valueOf throws a NumberFormatException.
        int validCode = Integer.valueOf(etSecurityCode.getText().toString().trim().replace(" ",""));
        String inviteCode = etInvitationCode.getText().toString().trim().replace(" ","");
        int thirdType = 2;
       // The sent password is the account number, an underscore and the trimmed password: account
       // "A100" with password "abc" gives "A100_abc".
       String pw =account_num+"_"+etPwd.getText().toString().trim();

        NetUtil.sendPost("https://203.0.113.6/apiCall", YellowApi.getRegisterParams(accountNum,name,idno,sex,mobile,validCode,inviteCode,thirdType,pw), new JSONDataResult() {
            @Override
            public void success(JSONObject result) throws Exception {
                Log.e("sendRegister","result"+result.toString());
                // Saves the new account number under the "account" key before the screen closes,
                // then reports the phone number and logs an analytics event.
                SPUtils.putString("account",account_num);
                loadDialog.dismiss();
                btn_next.setClickable(true);
                Toast.makeText(RegisterActivity.this,"注册成功",Toast.LENGTH_LONG).show();
                sendSucceedMsg();
                MobclickAgent.onEvent(getApplicationContext(), "注册");
                finish();
            }

            @Override
            public void failed(String msg) {
               Log.e("sendRegister",msg);
                loadDialog.dismiss();
                btn_next.setClickable(true);
                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                loadDialog.dismiss();
                btn_next.setClickable(true);
                Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 注册成功后上报手机号
     */
    private void sendSucceedMsg(){
            // Builds a body of the form {"yj":{"pi":...},"bd":{"mobile":...}} and posts it; the
            // reply is only logged and does not affect the flow, and any exception while building
            // it is printed and swallowed.
            JSONObject headerBody = new JSONObject();
        try {
            JSONObject bd = new JSONObject();
            bd.put("pi", "120009");
            headerBody.put("yj", bd);
            JSONObject date = new JSONObject();
            date.put("mobile", etPhoneNumber.getText().toString().trim().replace(" ",""));
            headerBody.put("bd", date);

            NetUtil.sendPost("https://203.0.113.4/activityCall", headerBody, new JSONDataResult() {

                @Override
                public void success(JSONObject result) throws Exception {
                    Log.d("sendSucceedMsg",result.toString());
                }

                @Override
                public void failed(String msg) {
                    Log.d("sendSucceedMsg",msg);
                }

                @Override
                public void onError() {
                    Log.d("sendSucceedMsg","error");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 发送验证码
     */
    private final int SENDED_SECURITY_CODE = 131313;
    private void sendSecurityCode(){
        String phoneNum = etPhoneNumber.getText().toString();
        // Requires a non-empty number of at least 11 characters, counted before trimming;
        // otherwise the field is cleared and focused.
        if(!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
            NetUtil.sendPost("https://203.0.113.6/apiCall", YellowApi.getPhoneSecurityCodeParams(phoneNum.trim(), 1), new JSONDataResult() {

                @Override
                public void success(JSONObject result) throws Exception {
                        Log.e("sendSecurityCode",result.toString());
                         // A successful send starts the countdown by posting the first tick.
                         handler.sendEmptyMessage(SENDED_SECURITY_CODE);
                        Toast.makeText(RegisterActivity.this,"验证码发送成功，若没收到短信60s后重新发送",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void failed(String msg) {
                    Toast.makeText(RegisterActivity.this,msg,Toast.LENGTH_SHORT).show();
                   Log.e("sendSecurityCode",msg);
                }

                @Override
                public void onError() {

                }

            });
        }else{
            Toast.makeText(RegisterActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            etPhoneNumber.setText("");
            etPhoneNumber.requestFocus();
        }
    }

    /**异步*/
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick shows wait_time as seconds, decrements it and schedules the next tick a
            // second later, first removing any pending tick so only one runs. From 60 the label
            // goes 60s, 59s … 1s, and the tick that finds 0 resets wait_time to 60 and restores
            // the button text, which lets the send button work again.
            switch (msg.what){
                case SENDED_SECURITY_CODE:
                    if(wait_time == 0){
                        handler.removeMessages(SENDED_SECURITY_CODE);
                        wait_time = 60;
                        btnSendSecurityCode.setText("发送验证码");
                    }else{
                        btnSendSecurityCode.setText((wait_time--)+"s");
                        handler.removeMessages(SENDED_SECURITY_CODE);
                        handler.sendEmptyMessageDelayed(SENDED_SECURITY_CODE,1000);

                    }
                    break;
            }
        }
    };
    private JiazaiDialog loadDialog ;
    /**
     * 60 means idle; any lower value means a countdown is in progress.
     */
    private int wait_time = 60;
    /*检查资料*/
    public boolean checkInfomationCorrect(){

        // Checks invitation code, password, confirmation, then that the two passwords match, in
        // that order; the first failure shows a toast, focuses that field and returns false.
        if(TextUtils.isEmpty(etInvitationCode.getText().toString())){
            Toast.makeText(RegisterActivity.this,"请输入邀请码",Toast.LENGTH_SHORT).show();
            etInvitationCode.requestFocus();
        }else if(TextUtils.isEmpty(etPwd.getText().toString())){
            Toast.makeText(RegisterActivity.this,"请输入密码",Toast.LENGTH_SHORT).show();
            etPwd.requestFocus();
        }else if(TextUtils.isEmpty(etConfirmPwd.getText().toString())){
            Toast.makeText(RegisterActivity.this,"请再次输入密码",Toast.LENGTH_SHORT).show();
            etConfirmPwd.requestFocus();
        }else if(!etPwd.getText().toString().equals(etConfirmPwd.getText().toString())){
            Toast.makeText(RegisterActivity.this,"两次密码不一样",Toast.LENGTH_SHORT).show();
            etConfirmPwd.requestFocus();
        }else{
            return  true;
        }
        return false;
    }

    private List<View> views;
    @Bind(R.id.days)
    LinearLayout days;


    @Override
    public void onStart() {
        super.onStart();
        // Resumes a countdown paused by onStop; while idle nothing is sent.
        if(handler != null && wait_time < 60)
            handler.sendEmptyMessage(SENDED_SECURITY_CODE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops pending ticks so the countdown does not run while the screen is stopped; wait_time
        // keeps its value for onStart.
        if(handler != null)
            handler.removeMessages(SENDED_SECURITY_CODE);
    }
}
