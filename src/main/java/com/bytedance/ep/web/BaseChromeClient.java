package com.bytedance.ep.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The browser's chrome client: a page's file input opens the system picker from the fragment, and the
 * picked files go back to the page through onActivityResult.
 */
public class BaseChromeClient extends WebChromeClient {
    static final int REQUEST_FILE_CHOOSER = 0x7f01;

    private final Fragment fragment;
    private ValueCallback<Uri[]> filePathCallback;

    public BaseChromeClient(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            fragment.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (ActivityNotFoundException | IllegalStateException e) {
            filePathCallback = null;
            callback.onReceiveValue(null);
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
