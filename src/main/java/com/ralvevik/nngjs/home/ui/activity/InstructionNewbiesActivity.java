/*
 * Shows a beginner's guide made of three remote images and can open OrganizeShareActivity at a
 * chosen position. loadData passes each of the three URL fields through NetUtil.url and loads the
 * result with Glide into its bound ImageView. onClick maps three instruction ids to a position
 * extra.
 */
package com.ralvevik.nngjs.home.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.ralvevik.nngjs.BaseActivity;
import com.ralvevik.nngjs.R;

/**
 * 新手指南页
 */
public class InstructionNewbiesActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.image)
    ImageView image;
    @Bind(R.id.image2)
    ImageView image2;
    @Bind(R.id.image3)
    ImageView image3;

    /**
     * Each URL feeds one ImageView in loadData: url goes to image, url01 to image2 and url02 to
     * image3.
     */
    private String url = "http://images.example/galaxy/%E9%93%B6%E5%88%B6%E5%93%81%E8%AE%A2%E5%8D%95%E4%BA%A4%E6%98%93%E8%A7%84%E5%88%99.png";
    private String url01 = "http://banner.example/huodong/banner/201711101752/banner.png";
    private String url02 = "http://images.example/galaxy/instruction02.png";

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_instruction_newbies;
    }

    @Override
    protected void initExtraData() {

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews() {
        setWhiteTitle("新手指南");

    }

    @Override
    protected void loadData() {
        // Glide.with(this) ties each load to this activity's lifecycle.
        Glide.with(this).load(com.qh.common.util.NetUtil.url(url)).into(image);
        Glide.with(this).load(com.qh.common.util.NetUtil.url(url01)).into(image2);
        Glide.with(this).load(com.qh.common.util.NetUtil.url(url02)).into(image3);
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            // The order is not sequential: instruction01 opens position 2, instruction02 position
            // 0 and instruction03 position 1, each with type "instruction".
            case R.id.instruction01:
                Intent intent = new Intent(this,OrganizeShareActivity.class);
                intent.putExtra("position",2);
                intent.putExtra("type","instruction");
                startActivity(intent);
                break;
            case R.id.instruction02:
                Intent intent2 = new Intent(this,OrganizeShareActivity.class);
                intent2.putExtra("position",0);
                intent2.putExtra("type","instruction");
                startActivity(intent2);
                break;
            case R.id.instruction03:
                Intent intent3 = new Intent(this,OrganizeShareActivity.class);
                intent3.putExtra("position",1);
                intent3.putExtra("type","instruction");
                startActivity(intent3);
                break;
        }
    }
}
