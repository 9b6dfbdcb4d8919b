/*
 * Guide screen started for a result. It stacks one image per guide URL from the stored config,
 * then adds an enter button that clears the guide flag, answers RESULT_OK and closes.
 */
package com.zendetor.job.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zendetor.job.base.SystemConst;

/** Shows the config's guide images; its button marks the guide seen and answers RESULT_OK. */
public class GuideActivity extends AppCompatActivity {
    public static void skipTo(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, GuideActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (String url : SystemConst.getConfig().getAppGuideImage()) {
            ImageView image = new ImageView(this);
            // Height 0 with weight 1 gives each image an equal share of the space left after the
            // button; e.g. three URLs get a third each.
            root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            Glide.with(this).load(url).into(image);
        }
        Button enter = new Button(this);
        enter.setText("立即体验");
        enter.setOnClickListener(v -> {
            // The flag is cleared first, so SystemConst.showGuide is false on the next start.
            SystemConst.setShowGuide(false);
            setResult(RESULT_OK);
            finish();
        });
        root.addView(enter);
        setContentView(root);
    }
}
