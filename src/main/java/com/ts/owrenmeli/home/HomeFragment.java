/*
 * Shows a remote feed page in a WebView inside a pull-to-refresh layout and switches between a
 * loading overlay, the page and a failure view. Each load goes through showLoadingState and then
 * loadUrl; HomeWebViewClient hides the progress views when the page finishes, shows the failure
 * view on main-frame errors and sends tapped links to a player, story, image or web screen, or to
 * an outside app. Pages can download files through DownloadManager and pick images:
 * onShowFileChooser stores the WebView's callback, and onActivityResult answers it for request
 * code 1. The scroll listener added in onStart and removed in onStop lets a swipe refresh only
 * when the page is at its top.
 */
package com.ts.owrenmeli.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ts.owrenmeli.ActivityFullScreenImage;
import com.ts.owrenmeli.ActivityNoAdsWebView;
import com.ts.owrenmeli.ActivityStories;
import com.ts.owrenmeli.ActivityWebView;
import com.ts.owrenmeli.ExoPlayerActivity;
import com.ts.owrenmeli.R;
import com.ts.owrenmeli.connection.callbacks.CallbackListPost;
import com.ts.owrenmeli.utils.InterstitialAdManager;
import com.ts.owrenmeli.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeFragment extends Fragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    private RelativeLayout progressLayout;
    WebView webView;
    /**
     * Pending file-chooser callback from the WebView; set in onShowFileChooser and cleared once
     * onActivityResult has answered it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The file: URI string of the latest camera target file, read by onActivityResult when the
     * camera returns without data.
     */
    private String cameraPhotoPath;
    /**
     * Makes an empty file in the shared Pictures folder for the camera to write into;
     * createTempFile puts a unique number between the prefix JPEG_<yyyyMMdd_HHmmss>_ and the .jpg
     * suffix, so two photos taken in the same second still get different names. An IOException
     * here makes the chooser drop the camera option.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private InterstitialAdManager adManager;
    private SwipeRefreshLayout swipeRefresh;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private ProgressBar progressBar;
    private View rootView;

    private retrofit2.Call<CallbackListPost> feedCall = null;

    /**
     * Picks the failure text by connectivity: a connected device gets the generic failure message
     * and an offline one the no-internet message. It then hides the progress views and swaps the
     * WebView for the failure layout.
     */
    private void showErrorState() {
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);

        String message;
        if (NetworkUtils.isConnected(getActivity())) {
            message = getString(R.string.failed_text);
        } else {
            message = getString(R.string.no_internet_text);
        }

        showFailedState(true, message);
    }

    /**
     * Clears and hides the failure layout and shows the WebView under the progress overlay; every
     * load path calls this before loadUrl, and onPageFinished later hides the progress part.
     */
    private void showLoadingState() {
        showFailedState(false, "");
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void showFailedState(boolean show, String message) {
        // Both views are looked up on each call, and setOnClickListener replaces the previous
        // retry listener each time, so one listener stays attached however often this runs.
        View lytFailed = rootView.findViewById(R.id.lyt_failed_home);
        ((TextView) rootView.findViewById(R.id.failed_message)).setText(message);
        if (show) {
            webView.setVisibility(View.GONE);
            lytFailed.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            lytFailed.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the swipe spinner and the WebView, then showLoadingState makes the
                // WebView visible again under the progress overlay before the feed reloads.
                swipeRefresh.setRefreshing(false);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                showLoadingState();
                webView.loadUrl("https://feed-host.example/api/feed");
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // обновление свайпом доступно только когда WebView прокручен в самый верх
        scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // onScrollChanged fires for any scroll in the view tree, so the WebView's own
                // offset is read each time; for example scrollY 240 disables refresh and returning
                // to 0 enables it again.
                if (webView.getScrollY() == 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
            }
        };

        // сохраняем ссылку на слушатель, чтобы потом удалить его
        swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public void onStop() {
        // onStart creates a new listener each time and this removes only the latest, so the two calls
        // must alternate or an older listener stays attached.
        swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one the chooser is started with; any other result goes to the
        // superclass untouched.
        if (requestCode == 1 && filePathCallback != null) {
            // Stays null on cancel or when no URI is found, and passing null to the callback tells
            // the page that no file was chosen.
            Uri[] results = null;

            if (resultCode == Activity.RESULT_OK) {
                // With EXTRA_OUTPUT set, the camera writes to that file and may return no data
                // Intent, or one without data, so the saved path is used instead.
                if (data == null || data.getData() == null) {
                    // Если пользователь сделал фото через камеру
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    // Если выбрал файл из галереи/файлов
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            filePathCallback.onReceiveValue(results);
            // Cleared after answering, so a later onShowFileChooser does not answer the same
            // callback a second time.
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_home, null);

        setHasOptionsMenu(true);
        adManager = new InterstitialAdManager(requireContext());

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);
        webView = rootView.findViewById(R.id.webView_home);
        webView.setWebChromeClient(new WebChromeClient());

        // DOM storage, JavaScript and database storage serve the page's scripts; wide viewport
        // with overview mode scales the page to the screen width, and LOAD_DEFAULT uses cached
        // content when HTTP cache headers allow it.
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        webView.setWebViewClient(new HomeWebViewClient());
        // A transparent background lets the layout behind the WebView show through until the page
        // paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings.setDefaultTextEncodingName("utf-8");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Passes the page's cookies and user agent to DownloadManager, so the server sees
                // the same session as the WebView. The file name is guessed from the URL,
                // Content-Disposition and MIME type, then used both as the notification title and
                // as the file name in the public Downloads folder; the notification stays after
                // completion.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Ýüklenýär...");
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS , URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getActivity(), "Ýüklenýär..", Toast.LENGTH_LONG).show();
            }
        });


        // Starts the first feed load; the client callbacks that touch progressBar and
        // progressLayout run later on the main thread, after onCreateView has assigned both.
        webView.loadUrl("https://feed-host.example/api/feed");

        // Replaces the plain chrome client set earlier, so the page's file inputs open a picker;
        // returning true tells the WebView that the fragment will deliver the result through
        // filePathCallback.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

                // Если уже был открыт прошлый callback, добиваем его
                if (HomeFragment.this.filePathCallback != null) {
                    HomeFragment.this.filePathCallback.onReceiveValue(null);
                }
                HomeFragment.this.filePathCallback = filePathCallback;

                // 1. Подготовка Intent для Камеры
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                    } catch (IOException ex) {
                        Log.e(TAG, "Unable to create Image File", ex);
                    }

                    // If the target file could not be created, the camera intent is dropped and
                    // only the gallery picker is offered.
                    if (photoFile != null) {
                        cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        // The camera gets a FileProvider content URI under the package name plus
                        // .fileprovider authority, while cameraPhotoPath keeps the file: form that
                        // onActivityResult hands back to the page.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                // 2. Подготовка Intent для Файлового менеджера
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                // The gallery side accepts only openable items of any image type.
                contentSelectionIntent.setType("image/*");

                // 3. Объединение в выборщик (Chooser)
                Intent[] intentArray = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];

                // The chooser is started with request code 1, which onActivityResult checks for
                // before answering filePathCallback.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);



                // Запуск выборщика
                startActivityForResult(chooserIntent, 1);

                return true;
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        progressLayout = rootView.findViewById(R.id.progressBar_lyt);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe spinner is hidden at once, because the progress overlay shown by
                // showLoadingState marks the reload instead.
                swipeRefresh.setRefreshing(false);
                showLoadingState();
                webView.loadUrl("https://feed-host.example/api/feed");
            }
        });

        // Must stay after the progressBar and progressLayout lookups, since showLoadingState uses
        // both.
        showLoadingState();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // отменяем сетевой запрос
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        // Cancels the call only when it has already been started; a null call is left alone.
        if (feedCall != null && feedCall.isExecuted()) {
            feedCall.cancel();
        }
    }

    /**
     * Drives the fragment's views from page events and handles every link tap itself, so the feed
     * WebView never navigates to a tapped link.
     */
    private class HomeWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides only the progress views and leaves WebView visibility alone, so a failure
            // layout shown by an error stays visible.
            super.onPageFinished(webView, url);
            progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(
                WebView view, int errorCode, String description, String failingUrl) {
            // This older URL-and-code form reports load errors on platforms that use it; any error
            // it receives switches to the failure state.
            super.onReceivedError(view, errorCode, description, failingUrl);
            showErrorState();
            webView.invalidate();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onReceivedError(
                WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload fires for failed subresources as well as the page itself; only the page
            // itself switches the whole fragment to the error state.
            super.onReceivedError(view, request, error);
            if (!request.isForMainFrame()) return;
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            showErrorState();

            webView.invalidate();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String urlString = request.getUrl().toString();

            // if video url
            if (urlString.endsWith(".mp4") || urlString.endsWith(".mp3") || urlString.endsWith(".webm")) {
                Intent exo = ExoPlayerActivity.createIntent(getActivity(), urlString);
                startActivity(exo);
                return true;
            }

            // if story url
            if (urlString.startsWith("https://feed-host.example/api/stories/") || urlString.startsWith("http://feed-host.example/api/stories/") ) {
                Intent intent = ActivityStories.createIntent(getActivity() , urlString);
                startActivity(intent);
                return true;
            }

            // if image url
            if (urlString.endsWith(".jpg") || urlString.endsWith(".jpeg") ||
                    urlString.endsWith(".png") || urlString.endsWith(".webp")) {
                // An invalid image URL opens nothing but is still consumed, so the WebView does
                // not load it either.
                if (URLUtil.isValidUrl(urlString)) {
                    ActivityFullScreenImage.start((AppCompatActivity) getActivity(), urlString);
                }
                return true;
            }

            // if html page
            if ((urlString.endsWith(".html") || (urlString.endsWith(".html#comment")))) {
                // The .html#comment test is needed because that URL does not end in .html.
                Intent openWebview = ActivityNoAdsWebView.createIntent(getActivity(), urlString);
                startActivity(openWebview);
                // Both in-app web screens also trigger an interstitial through adManager; the
                // media, story and image screens do not.
                adManager.loadAndShowAd();
                return true;
            }

            if (urlString.startsWith("http://feed-host.example/api") || urlString.startsWith("https://feed-host.example/api") ) {
                Intent openWebview = ActivityWebView.createIntent(getActivity(), urlString);
                startActivity(openWebview);
                adManager.loadAndShowAd();
                return true;
            }

            // Any other link goes to whichever app handles ACTION_VIEW, and returning true keeps
            // the feed page from navigating away.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link, so the tap opens nothing.
            }
            return true;
        }


        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            // if video url
            if (urlString.endsWith(".mp4") || urlString.endsWith(".mp3") || urlString.endsWith(".webm")) {
                Intent exo = ExoPlayerActivity.createIntent(getActivity(), urlString);
                startActivity(exo);
                return true;
            }

            // if story url
            if (urlString.startsWith("https://feed-host.example/api/stories/") || urlString.startsWith("http://feed-host.example/api/stories/") ) {
                Intent intent = ActivityStories.createIntent(getActivity() , urlString);
                startActivity(intent);
                return true;
            }

            // if image url
            if (urlString.endsWith(".jpg") || urlString.endsWith(".jpeg") ||
                    urlString.endsWith(".png") || urlString.endsWith(".webp")) {
                if (URLUtil.isValidUrl(urlString)) {
                    ActivityFullScreenImage.start((AppCompatActivity) getActivity(), urlString);
                }
                return true;
            }

            // if html page
            if ((urlString.endsWith(".html") || (urlString.endsWith(".html#comment")))) {
                Intent openWebview = ActivityNoAdsWebView.createIntent(getActivity(), urlString);
                startActivity(openWebview);
                adManager.loadAndShowAd();
                return true;
            }

            if (urlString.startsWith("http://feed-host.example/api") || urlString.startsWith("https://feed-host.example/api") ) {
                Intent openWebview = ActivityWebView.createIntent(getActivity(), urlString);
                startActivity(openWebview);
                adManager.loadAndShowAd();
                return true;
            }

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No installed app handles this link, so the tap opens nothing.
            }
            return true;
        }
    }
}
