/*
 * Preview screen for sending an image that can be marked as burn-after-reading with a price. The
 * path arrives in the "burn_image" extra and is shown through g_2. The toggle shows or hides the
 * price slider, which moves a label along with its thumb. Send compresses the image off the main
 * thread, then posts a SendBurnImageEvent with the compressed path, burn flag and slider value,
 * and closes the screen.
 */
package com.brivonex.marriage.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import b.a.a.c_2;

import com.g.a.b.g_2;
import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.p;
import com.brivonex.marriage.platform.R;
import com.brivonex.marriage.platform.event.SendBurnImageEvent;
import com.brivonex.marriage.platform.util.ImageUtils;
import com.brivonex.marriage.platform.widget.form.OnToggleListener;
import com.brivonex.marriage.platform.widget.form.ToggleButton;

public class BurnImageEditActivity extends ExtendBaseActivity {

    private ImageView imageView;
    String imgPath;
    Button sendButton;
    private ToggleButton burnSwitchButton;


    View burnPriceContainer;
    View burnPriceMoveContainer;
    SeekBar burnPriceSeekBar;
    TextView burnPriceMoveView;

    /**
     * Mirrors the toggle and is read when the event is built.
     */
    boolean isBurnOn = false;

    /**
     * Set to false on the first switch-on, so the default price is applied once only.
     */
    boolean isFirst = true;

    /**
     * The event is built on the UI thread via runOnUiThread because it reads the seek bar and
     * calls finish(). The price is sent even when burn is off.
     */
    final void sendBurnImage() {
        new Thread() {
            @Override
            public void run() {

                // The event carries this compressed result, not imgPath.
                final String thumbnailPath = ImageUtils.compressImage(imgPath, 600);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SendBurnImageEvent event = new SendBurnImageEvent();
                        event.setImgPath(thumbnailPath);
                        event.setIsBurn(isBurnOn);
                        event.setPrice(burnPriceSeekBar.getProgress());
                        c_2.a().c(event);
                        finish();
                    }
                });

            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_burn_image_edit);
        imgPath = getIntent().getStringExtra("burn_image");

        initHeaderView(getTitle().toString(), true);

        imageView = (ImageView) ap.a(this, R.id.image);
        sendButton = (Button) ap.a(this, R.id.send);
        burnSwitchButton = (ToggleButton) ap.a(this, R.id.burn_switch);
        burnPriceContainer = ap.a(this, R.id.burn_price_container);
        burnPriceMoveContainer = ap.a(this, R.id.burn_price_container_move);
        burnPriceSeekBar = (SeekBar) ap.a(this, R.id.burn_price_seek);
        burnPriceMoveView = (TextView) ap.a(this, R.id.burn_price_move);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendButton.setText(getString(R.string.burn_imageview_sending_text));
                // Disabled so repeated taps cannot start several compress-and-send threads.
                sendButton.setEnabled(false);
                sendBurnImage();
            }
        });

        burnSwitchButton.setOnToggleChanged(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                isBurnOn = on;

                if (isBurnOn) {
                    burnPriceContainer.setVisibility(View.VISIBLE);
                    burnPriceMoveContainer.setVisibility(View.VISIBLE);

                    if (isFirst) {
                        // Posted rather than set directly, so the default of 10 is applied after
                        // the current message; the change triggers onProgressChanged, which reads
                        // the bar's width to place the label.
                        burnPriceSeekBar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                burnPriceSeekBar.setProgress(10);
                            }
                        }, 0);
                        isFirst = false;
                    }

                } else {
                    burnPriceContainer.setVisibility(View.GONE);
                    burnPriceMoveContainer.setVisibility(View.GONE);

                }
            }
        });

        burnPriceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                burnPriceMoveView.setText(""+progress);
                // Example: if the width minus p.a(24f) is 600 and max is 100, progress 25 puts the
                // label 150 in. Multiplying before dividing keeps the integer result from
                // truncating to 0.
                int dp = (burnPriceSeekBar.getWidth()-p.a(24f))*burnPriceSeekBar.getProgress()/burnPriceSeekBar.getMax();
                ((LinearLayout.LayoutParams)burnPriceMoveView.getLayoutParams()).setMargins(dp,0,0,0);
                burnPriceMoveView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        g_2.a().a("file://" + imgPath, imageView);
    }
}
