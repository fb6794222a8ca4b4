/*
 * Shows one web page in a WebView under a toolbar. The title and the URL are read from the
 * starting intent's extras in onCreate, and the toolbar's up arrow closes the screen.
 */
package com.alvoria.weather.snowweather.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.alvoria.weather.snowweather.BaseActivity;
import com.alvoria.weather.snowweather.R;

/**
 * Shows one page, titled by "sp_key_article_title", from the URL in "sp_key_article_url".
 */
public class ArticleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        Toolbar toolbar=findViewById(R.id.toolbar_article);
        toolbar.setTitle(getIntent().getStringExtra("sp_key_article_title"));
        setSupportActionBar(toolbar);
        ActionBar actionBar=getSupportActionBar();
        if (actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        WebView webView=findViewById(R.id.web_article);
        // The page is loaded once, when the activity is created; nothing here loads it again.
        webView.loadUrl(getIntent().getStringExtra("sp_key_article_url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without calling setResult, so a caller waiting for a result gets
        // the default RESULT_CANCELED.
        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
