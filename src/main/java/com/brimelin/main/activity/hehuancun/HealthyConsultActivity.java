/*
 * Lets the user pick a one-year or half-year consultation plan. Tapping either image opens a new
 * PaySelectedDialog carrying the matching type code, then swaps the two images so the tapped one
 * shows as chosen.
 */
package com.brimelin.main.activity.hehuancun;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brimelin.common.activity.AbsActivity;
import com.brimelin.main.R;
import com.brimelin.main.dialog.PaySelectedDialog;

/**
 * 健康咨询
 */
public class HealthyConsultActivity extends AbsActivity {

    /**
     * Type codes handed to PaySelectedDialog: "2" means the one-year plan and "1" means half a
     * year.
     */
    private final String ONE_YEAR="2";
    private final String HALF_YEAR="1";




    private ImageView imageOneYear;
    private ImageView imageHalfYear;

    public static void forward(Context context) {
        Intent intent = new Intent(context, HealthyConsultActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healthy_consult_layout;
    }

    @Override
    protected void main() {
        setTitle("咨询开通");
        initView();

    }

    private void initView() {
        imageOneYear = findViewById(R.id.imag_select);
        imageHalfYear = findViewById(R.id.imag_select2);

        imageOneYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is made on each tap and setType is called right after show(). The
                // images are then swapped so only the one-year plan looks chosen.
                PaySelectedDialog dialog=new PaySelectedDialog();
                dialog.show(getSupportFragmentManager(), "paySelectedDialog");
                dialog.setType(ONE_YEAR);
                imageOneYear.setImageResource(R.mipmap.healthy_choose);
                imageHalfYear.setImageResource(R.mipmap.icon_unselect);
            }
        });

        imageHalfYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the one-year handler, using the half-year code and swapping the images
                // the other way.
                PaySelectedDialog dialog=new PaySelectedDialog();
                dialog.show(getSupportFragmentManager(), "paySelectedDialog");
                dialog.setType(HALF_YEAR);
                imageHalfYear.setImageResource(R.mipmap.healthy_choose);
                imageOneYear.setImageResource(R.mipmap.icon_unselect);


            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
