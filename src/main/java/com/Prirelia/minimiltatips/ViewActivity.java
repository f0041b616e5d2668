/*
 * Fills two TextViews from the starting intent: the title as plain text and the detail parsed from
 * HTML.
 */
package com.Prirelia.minimiltatips;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows one tip: the "title" extra and the "detail" extra as formatted HTML.
 */
public class ViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view);
        TextView title = findViewById(R.id.title);
        TextView detail = findViewById(R.id.detail);
        title.setText(getIntent().getStringExtra("title"));
        // Legacy mode ends block elements such as <p> with blank lines, so the shown text carries
        // trailing newlines.
        detail.setText(Html.fromHtml(getIntent().getStringExtra("detail"), Html.FROM_HTML_MODE_LEGACY));
    }
}
