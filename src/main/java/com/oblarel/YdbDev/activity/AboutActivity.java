/*
 * Hosts a pull-to-refresh web page and lets that page drive the app. The page reaches native code
 * through the Javascript bridge, and native results go back to it as javascript: strings. Those
 * strings are posted to mHandler and loaded by its case 14. onCreate reads the settings list
 * receiveDate and the tab list infosorts, binds views, configures the web view and starts ZIPTask.
 * That task unpacks or reuses the page bundle on external storage, then loads path. The
 * WebViewClient, WebChromeClient, touch handler and bridge methods share bar, refresh, timeout and
 * upload state through fields. Results from the camera, pickers, scanner, crop screen, share sheet
 * and WeChat login come back in onActivityResult or onResume, and are handed to the page as
 * callbacks. Many handlers read receiveDate.get(0) directly, so the cached settings list must hold
 * at least one map before onCreate runs.
 */
package com.oblarel.YdbDev.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.DeviceUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.photo.activity.AlbumActivity;
import com.king.photo.activity.ShowAllPhoto;
import com.king.photo.util.Bimp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yanzhenjie.permission.AndPermission;
import com.zf.myzxing.CaptureActivity;
import com.zf.myzxing.DecodeImage;
import com.zf.myzxing.ResultActivity;
import com.zf.myzxing.decode.RGBLuminanceSource;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.oblarel.YdbDev.alipay.OrderInfoUtil2_0;
import com.oblarel.YdbDev.alipay.PayResult;
import com.oblarel.YdbDev.ansyimage.GetImage;
import com.oblarel.YdbDev.ansyimageutil.FileManager;
import com.oblarel.YdbDev.ansyimageutil.GifView;
import com.oblarel.YdbDev.appbywta.R;
import com.oblarel.YdbDev.dbhelper.DataHelper;
import com.oblarel.YdbDev.dbhelper.HashmapToJson;
import com.oblarel.YdbDev.exception.CrashApplication;
import com.oblarel.YdbDev.filebrowse.FormFile;
import com.oblarel.YdbDev.filebrowse.SocketHttpRequester;
import com.oblarel.YdbDev.filedir.CompressUtil;
import com.oblarel.YdbDev.filedir.CopyFileOperate;
import com.oblarel.YdbDev.filedir.DeleteDirectory;
import com.oblarel.YdbDev.filedir.ReadFromFile;
import com.oblarel.YdbDev.filedir.RenameFileOperate;
import com.oblarel.YdbDev.plugin.BrightnessTools;
import com.oblarel.YdbDev.rongyun.DemoContext;
import com.oblarel.YdbDev.utility.CollectCach;
import com.oblarel.YdbDev.utility.Detail;
import com.oblarel.YdbDev.utility.GetPathFromUri;
import com.oblarel.YdbDev.utility.HorizontalProgressBarWithNumber;
import com.oblarel.YdbDev.utility.HttpDataUtils;
import com.oblarel.YdbDev.utility.InfoSort;
import com.oblarel.YdbDev.utility.MyListener;
import com.oblarel.YdbDev.utility.NetUtil;
import com.oblarel.YdbDev.utility.PullToRefreshLayout;
import com.oblarel.YdbDev.utility.TypegifView;
import com.oblarel.YdbDev.utility.UploadUtil;
import com.oblarel.YdbDev.utility.ZIP;
import com.oblarel.YdbDev.wxpay.HttpUtil;
import com.oblarel.YdbDev.wxpay.Util;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import net.lingala.zip4j.exception.ZipException;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity hosting the web view, with payment, upload and camera callbacks; many fields are static
 * so their values outlive one instance and are seen by later instances in the same process.
 * The inner JavaScript bridge lets the web page drive
 * sharing, scanning, GPS, caching, upload and the title, menu and refresh bars.
 */
@SuppressWarnings("deprecation")
public class AboutActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener, SurfaceHolder.Callback {
	/**
	 * Holds the QR decode of the last long-pressed image, written by decodeImage on a worker
	 * thread. It is null when decoding failed, and the savezxing click reads it to open a link or
	 * show the text.
	 */
	com.google.zxing.Result aboutresult;
	/**
	 * Static so the static getpath() can load into it. onCreate, the refresh listener and onResume
	 * each fetch it again from the layout, so it follows the most recently created or resumed
	 * instance.
	 */
	public static PullableWebView webView;
	/**
	 * WeChat API object created in SetWxlogin for the login request only. Payment requests use
	 * msgApi instead.
	 */
	IWXAPI loginmsgApi;
	IWXAPI msgApi;
	/**
	 * These static values are filled by the login and payment bridge methods: the app id and
	 * secret from resources, and the trade number and attach text from the page.
	 */
	public static String WX_APP_IDS="";
	public static String WX_API_KEYS="";
	public static String WX_Outtradeno="";
	public static String WX_attach="";
	StringBuffer sb;
	/**
	 * Checked in onResume after a login request. Only a non-empty value, together with isWXLogin,
	 * makes onResume call loadWXUserInfo.
	 */
	public static String WX_CODE="";
	public static boolean iswxpaynew=false;
	public static IWXAPI wxApi=null;
	public static String returnurl="";
	/**
	 * Copied from the EnableOuterApp setting or the EnableOuterApp bridge call. In
	 * shouldOverrideUrlLoading, "0" stops any URL with an unknown scheme from being handed to
	 * another app.
	 */
	String isopenapp;

	/**
	 * releative is the bottom sheet (R.id.releativesave) that slides in on an image long-press.
	 * savereleative gets a different background when the QR entry is visible.
	 */
	RelativeLayout savereleative,releative;
	/**
	 * Preload timer started in onPageStarted. When it fires it posts message 0, which dismisses
	 * the view-pager overlay if onProgressChanged has not already done so.
	 */
	private Timer newmTimer;
	/**
	 * Static "0"/"1" copy of the RightMenuIsShow setting, refreshed on every navigation and on
	 * resume.
	 */
	public static String morebutton="1";
	ProgressBar my_progresses;
	RelativeLayout save,savezxing;
	View viewzxing;
	/**
	 * Page-load progress bar. onProgressChanged sets its value and hides it when progress reaches
	 * 100.
	 */
	HorizontalProgressBarWithNumber progressabout;

	private static final String FILENAMES = "headbar";
	AlertDialog clickbuilds;

	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause. The calls must stay
	 * paired, because unregistering a receiver that was never registered throws.
	 */
	private MyReceiver receiver = null;
	private Intent lastIntent;
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Request codes. Of these, only SELECT_PIC_BY_PICK_PHOTO is passed to startActivityForResult.
	 * Other requests use the literals 50 (camera), 80 (QR image), 90 (speech), 100 (file) and 110
	 * (custom capture), and onActivityResult sorts results by those values.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
	public static final int TO_SELECT_PHOTO = 3;
	public static final int TO_SELECT_PIC = 6;
	private static final String FILENAME = "filename";
	private Uri photoUri;
	Uri resulturi;
	private String picPath;
	TextView tv_title;
	ProgressBar my_progress;
	/**
	 * File-chooser callback from onShowFileChooser. Each path that handles it calls onReceiveValue
	 * and then sets it to null, so the page gets one answer and its file input can be used again.
	 */
	ValueCallback<Uri[]> uploadFiles;
	RelativeLayout progressimage;
    View view1, view2;
    private Animation  animShow, animHide;
    RelativeLayout releativeprogress,releativeselect,releativeprogresses;
    /**
     * Output path that onlyphoto passes to the camera. onActivityResult reads it for request 50,
     * because the camera returns no data intent that names the file.
     */
    String filepath;
	RelativeLayout progressreleative;
	RelativeLayout releativelayoutprogress;
	private FileOutputStream fos;
	private String photoUrl;
	private SharedPreferences sharedPrefrences;
	String callfunctions;
	private String mypicPath;
	/**
	 * path is the page to treat as home. It is set by ZIPTask, onResume, the connect-error
	 * fallback and message 13, and is loaded by getpath().
	 */
	static String path,pathurl;
	/**
	 * Parsed XML reply of the unified-order request in SetWxpayInfo. Its prepay_id goes into the
	 * PayReq.
	 */
	Map<String,String> resultunifiedorder;
	PayReq req;
	/**
	 * The what codes that paymHandler switches on. Only SDK_PAY_FLAG is posted in this code, by
	 * the payment thread in SetRSA2AlipayInfo.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * The what values that the upload listener methods send to mhandlers. UPLOAD_INIT_PROCESS has
	 * no case there, so it reaches the default case and hides back_layout.
	 */
	private static final int UPLOAD_INIT_PROCESS = 4;
	private static final int UPLOAD_IN_PROCESS = 5;
	/**
	 * Names of page functions to call back later, kept here because the results arrive in separate
	 * callbacks such as onResume or a listener.
	 */
	String GetCacheSizes;
	String DoWithScans;
	String DoWithSpeechRecognitions;
	String speechResults;
	File zipfile;

	/**
	 * True while the device is in landscape, as recorded by onConfigurationChanged. onResume
	 * combines it with island to decide whether the bottom bar is passed "0".
	 */
	public static boolean isconfig=false;
	/**
	 * Static tab list filled in onCreate. Index 0 is treated as the home tab: its web URL is where
	 * the taobao page is redirected, and its name plus "0" is compared with
	 * ZitianNewsActivity.name to decide whether the back arrow shows.
	 */
	static List<InfoSort> infosorts = new ArrayList<>();
	GetImage newgetimage;
	ImageView imageView;
	RelativeLayout cancel;
	LinearLayout ll_webview;
	Intent myintent;

	ImageView imagegif;
	RelativeLayout releativedev;
	public static boolean iswxpay=false;
    RelativeLayout dialog_layoutdev;
    RelativeLayout dialogLayout;
    RelativeLayout layout_top,layout_middle;
    private RelativeLayout releativegif;
    RelativeLayout releativecloud;
    static Context context;
    RelativeLayout releativeview;
    CheckBox checkbox;
    private RelativeLayout pickPhotoBtn;
    private RelativeLayout takePhotoBtn;
    private RelativeLayout cancelBtn;
    /**
     * True means drag-to-refresh is off, matching refresh "0". While it is true, the refresh
     * listener does not reload and refreshFinish is never called.
     */
    public static boolean isrefresh=false;
	/**
	 * True while a video custom view is full screen in landscape. onConfigurationChanged and
	 * onResume then pass "0" for the bottom bar instead of menubar.
	 */
	public static boolean island=false;
	private RelativeLayout btn_file;
		PullToRefreshLayout linearlayout;
		RelativeLayout releativeerror;
    static boolean flag=true;
	/**
	 * When set, the next onPageFinished calls clearHistory, so the page that just loaded becomes
	 * the root and canGoBack turns false. It is reset after use.
	 */
	static boolean isclear=false;
	static String issReloadPreviousPage="0";
	/**
	 * Cookie string for the last finished page, captured in onPageFinished. It is sent with the
	 * image fetches in getBitmap and SaveImage so that images needing a login still load.
	 */
	public static String cookie="";
	/**
	 * Title shown for the current page, written by onReceivedTitle, Ydbset and getTitleContent.
	 * Share falls back to it when the page gives no title.
	 */
	static String myPageTitle;



	/**
	 * Runs the Alipay result on the main thread. The payment thread in SetRSA2AlipayInfo cannot
	 * show a toast or touch the web view itself. msg.obj is the raw result map returned by payV2.
	 */
	private Handler paymHandler=new Handler(){
		public void  handleMessage(Message msg){
			switch (msg.what){
			case SDK_PAY_FLAG:{
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					Toast.makeText(AboutActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// The return page comes from resources, and the pay result is passed to it
					// URL-encoded as a query parameter.
					String urls=getApplication().getResources().getString(R.string.return_url);
					// For example, a return_url of "pay.html?a=1" gives
					// "pay.html?a=1&alipayresult=...", while "pay.html" gives
					// "pay.html?alipayresult=...".
					if(urls.contains("?"))
					{
						webView.loadUrl(urls+"&alipayresult="+Uri.encode(resultInfo));
					}
					else{
						webView.loadUrl(urls+"?alipayresult="+Uri.encode(resultInfo));
					}

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(AboutActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(AboutActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(AboutActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};
	
	/**
	 * Views of the document-download dialog (showDialog type 4). Downloaddoc changes the label,
	 * and the confirm button decides what to do from that label.
	 */
	TextView downloadtext;
	int height;
	RelativeLayout downloaddialogconfirms;
	Downloaddoc downloaddoc;

	public static boolean isrefreshsvn=false;

	protected static final int TO_UPLOAD_FILE = 1;
	/**
	 * onUploadDone posts UPLOAD_FILE_DONE. mhandlers also has a case for the literal 1, which has
	 * the same value as TO_UPLOAD_FILE.
	 */
	protected static final int UPLOAD_FILE_DONE = 2;  //上传文件响应
	
	/**
	 * Screen coordinates of the last ACTION_DOWN. dispatchTouchEvent compares them with ACTION_UP
	 * to tell a tap from a swipe.
	 */
	float x;
	float y;
	/**
	 * Page-load timeout in milliseconds. onPageStarted replaces it with RemindTime in seconds
	 * times 1000, so "15" gives 15000.
	 */
	private long timeout=20*1000;
	/**
	 * Delay before the preload overlay is forced closed. onPageStarted replaces it with
	 * PreloadTime in seconds times 1000 (default 3000 ms).
	 */
	private long newtimeout=3*1000;
	/**
	 * Largest gap in milliseconds between two touch-downs in the prompt dialog's edit text that
	 * still counts as a double tap and selects all.
	 */
	static final int DOUBLE_CLICK_TIME_SPACE = 300;//双击时间间隔
	 String scancallbackid;
	 TextView textprogresses;

	BitmapDrawable gifhuds02;
	BitmapDrawable gifhuds01;
	BitmapDrawable gifhuds03;
	BitmapDrawable gifhuds04;

	/**
	 * Merchant settings read from resources in SetWxpayInfo and used to sign both the unified
	 * order and the client PayReq.
	 */
	String WX_API_KEY;
	String WX_APP_ID;
	String WX_MCH_ID;
	String accpettypes;
	Activity activity;
	int choosecallbackid;
	/**
	 * Document URL passed from MyWebViewDownLoadListener to Downloaddoc. It must end in a file
	 * name, because the task names the saved file after the text that follows the last slash.
	 */
	String docpath;
	String fileName;
	HttpHandler handle;
	String id;
	String latitude;
	String longitude;
	String mainurl;
	String otherparamesters;
	/**
	 * Directory the page bundle is unpacked into. ZIPTask sets it to <external>/<package>/zip,
	 * while the empty-view click sets it to that directory plus "/"+nozipname. Every local URL is
	 * built as outPathString/appid/... .
	 */
	String outPathString;
	String resolution;
	String scanlocalcallback;
	WebSettings settings;
	ZIP zip;
	/**
	 * Page that receives the WeChat login result. loadWXUserInfo appends the code, or openid and
	 * unionid, to it before loading it.
	 */
	String accessUrls = "";
	/**
	 * False while a local file: page is showing, true otherwise. It is also cleared in
	 * onPageFinished and by showController.
	 */
	boolean taobaoflag = false;

    /**
     * 播放gif图片
     */
    TypegifView view;

    boolean isshown = true;
    boolean ischeckbox = false;
    /**
     * Copy of ZitianNewsActivity.isviewpager taken at each onPageStarted.
     */
    boolean isviewpagers = false;
    String singleDisInfo = "";
    public boolean getviewpager = false;

    /**
     * 网络请求超时
     */
    private final int MSG_PAGE_TIMEOUT = 1;

    private final int MSG_CONNECT_TIMEOUT = 2;

    private final int MSG_CONNECT_SUCCESS = 3;

    /**
     * 定时器任务
     */
    private Timer mTimer;

    /**
     * Main-thread dispatcher for timers, worker threads and the page bridge. The what code selects
     * the action, and obj carries data such as a script, a flag string or an orientation. Code 14
     * is the common path: it loads msg.obj, usually a javascript: string built elsewhere, into the
     * web view.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {

                // Preload timeout. The overlay is dismissed only if the flag is still set, because
                // onProgressChanged may already have dismissed it once progress passed
                // PreloadPercent. The timer is then cancelled so it cannot fire again.
                case 0:
                    try {
                        if (webView != null && ZitianNewsActivity.isviewpager) {
                            ZitianNewsActivity.isviewpager = false;
                            ZitianNewsActivity.getreleativeviewpager(true);
                            Log.i("showview", "handle");
                            if (newmTimer != null) {
                                newmTimer.cancel();
                                newmTimer.purge();
                                newmTimer = null;
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
                case 100:

                    // msg.obj is the IsLandscape value or a string from screenOrientation, passed
                    // through unchanged.
                    ZitianNewsActivity.setoreatation(msg.obj.toString());
                    break;
                case 108:
                    // Chooses the loading indicator: "0" shows releativecloud, "1"
                    // releativeprogress, "3" the GIF layout, and any other value the layout
                    // progress. This is the same mapping getview uses for LoaderImageType.
                    String states = msg.obj.toString();
                    if (states.equalsIgnoreCase("0")) {
                        releativegif.setVisibility(View.GONE);
                        releativecloud.setVisibility(View.VISIBLE);
                        releativeprogress.setVisibility(View.GONE);
                        releativelayoutprogress.setVisibility(View.GONE);
                    } else if (states.equalsIgnoreCase("1")) {
                        releativegif.setVisibility(View.GONE);
                        releativecloud.setVisibility(View.GONE);
                        releativeprogress.setVisibility(View.VISIBLE);
                        releativelayoutprogress.setVisibility(View.GONE);
                    } else if (states.equalsIgnoreCase("3")) {
                        releativecloud.setVisibility(View.GONE);
                        releativeprogress.setVisibility(View.GONE);
                        releativelayoutprogress.setVisibility(View.GONE);
                        releativegif.setVisibility(View.VISIBLE);
                    } else {
                        releativegif.setVisibility(View.GONE);
                        releativecloud.setVisibility(View.GONE);
                        releativeprogress.setVisibility(View.GONE);
                        releativelayoutprogress.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_PAGE_TIMEOUT:

                    // The page counts as stalled when progress is below mi, which defaults to 80
                    // and can be overridden by RemindPercent. With RemindPercent "60" and progress
                    // 45 the reload dialog opens; with progress 70 nothing happens and the timer
                    // stays as it was.
                    int mi = 80;
					try {
							// If receiveDate is null or a value does not parse, the exception
							// lands in the empty catch and the timeout is ignored.
							if (receiveDate.get(0).get("RemindPercent") != null)
								mi = Integer.parseInt(receiveDate.get(0).get("RemindPercent"));

						if (webView != null) {
							if (webView.getProgress() < mi) {
								// The buildreload check keeps repeated timeouts from stacking
								// reload dialogs.
								if (buildreload == null || !buildreload.isShowing()) {
									showDialog(AboutActivity.this, 3);
								}
								if (!isrefresh) {
									linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
								}

								isback = true;
								if (mTimer != null) {
									mTimer.cancel();
									mTimer.purge();
									mTimer = null;
								}

							}
						}
					}catch (Exception ec){}

                    break;
                case MSG_CONNECT_TIMEOUT:
                    // Connection failure: shows the empty-page image, stops the load through
                    // stoprunnable and hides the loading layout.
                    imageView.setVisibility(View.VISIBLE);
                    releativeview.setVisibility(View.VISIBLE);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    stoprunnable.run();
                    back_layout.setVisibility(View.GONE);
                    break;
                case MSG_CONNECT_SUCCESS:
                    Log.i("sjr", "成功");
                    break;
                case 5:

                    // headbar was just set by SetHeadBar. Applying it here puts the call on the
                    // main thread.
                    setheadbar(headbar);
                    break;
                case 6:
                    // sourceTypes picks the entries of the chooser sheet. "0" shows camera,
                    // gallery and file with both dividers, "1" camera only, "2" gallery only, "3"
                    // file only. Any other value leaves the previous visibility but still opens
                    // the sheet.
                    if (sourceTypes.equalsIgnoreCase("0")) {
                        takePhotoBtn.setVisibility(View.VISIBLE);
                        pickPhotoBtn.setVisibility(View.VISIBLE);
                        btn_file.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                    } else if (sourceTypes.equalsIgnoreCase("1")) {
                        takePhotoBtn.setVisibility(View.VISIBLE);
                        pickPhotoBtn.setVisibility(View.GONE);
                        btn_file.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else if (sourceTypes.equalsIgnoreCase("2")) {
                        takePhotoBtn.setVisibility(View.GONE);
                        pickPhotoBtn.setVisibility(View.VISIBLE);
                        btn_file.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else if (sourceTypes.equalsIgnoreCase("3")) {
                        takePhotoBtn.setVisibility(View.GONE);
                        pickPhotoBtn.setVisibility(View.GONE);
                        btn_file.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    }
                    releativeselect.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    // backgroundcolors must be a string Color.parseColor accepts, such as
                    // "#efefef". Any other string throws inside this handler.
                    linearlayout.setBackgroundColor(Color.parseColor(backgroundcolors));
                    layout_middle.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeview.setBackgroundColor(Color.parseColor(backgroundcolors));
                    releativeerror.setBackgroundColor(Color.parseColor(backgroundcolors));
                    break;
                case 8:
                    // IsCloseLoad "1" always shows the loading layout, while "2" shows it only for
                    // http(s) pages.
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1") || (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2") && webView.getUrl().startsWith("http"))) {
                        back_layout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:

                    // Runs the version check only once per process, because isaboutresume is
                    // static and is set right after.
                    if (!ZitianNewsActivity.isaboutresume) {
                        new CheckVersionActivity(AboutActivity.this).getversion();
                    }
                    ZitianNewsActivity.isaboutresume = true;
                    break;
                case 10:
                    ZitianNewsActivity.getviews(true);
                    break;

                case 12:
                    // Restores the bar and menu state from the settings before going back, since
                    // the page being left may have changed them through the bridge.
                    if (webView.canGoBack()) {
                        if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                            ZitianNewsActivity.getTopvisible(false);
                        } else {
                            ZitianNewsActivity.getTopvisible(true);
                        }
                        if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                            morebutton = "0";
                            ZitianNewsActivity.getimageset("0");
                        } else {
                            morebutton = "1";
                            ZitianNewsActivity.getimageset("1");
                        }
                        webView.goBack();
                    }
                    break;
                case 13:
                        // On a local page other than the bundle index, go to www/index.html in the
                        // unpacked bundle, or to the copy in assets when the bundle has none.
                        if (!webView.getUrl().contains("www/index.html") && webView.getUrl().startsWith("file")) {
                            File file = new File(outPathString + "/" + appid + "/www/index.html");
                            if (!file.exists()) {
                                path = "file:///android_asset/www/index.html";
                            } else {
                                path = "file:///" + outPathString + "/" + appid + "/www/index.html";
                            }
                            if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                                ZitianNewsActivity.getTopvisible(false);
                            } else {
                                ZitianNewsActivity.getTopvisible(true);
                            }
                            if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                                morebutton = "0";
                                ZitianNewsActivity.getimageset("0");
                            } else {
                                morebutton = "1";
                                ZitianNewsActivity.getimageset("1");
                            }
                            ZitianNewsActivity.isgoback = true;
                            webView.loadUrl(path);

                        }else{
                            // Otherwise the lengths of the current URL and path are compared. A
                            // difference of up to 2 characters counts as the same page, for
                            // example "index.html#" against "index.html". That case reloads only
                            // when history exists and isgoback is false. A larger difference
                            // always reloads path with isclear set, so history is dropped.
                            if ((Math.abs(webView.getUrl().length() - path.length()) <= 2 && webView.canGoBack() && !ZitianNewsActivity.isgoback) || Math.abs(webView.getUrl().length() - path.length()) > 2) {
                                isclear = true;
                                ZitianNewsActivity.isgoback = true;
                                webView.loadUrl(path);
                            }else{
                                ZitianNewsActivity.isgoback = false;
                            }
                        }
                    break;
                case 14:
                    String info = msg.obj.toString();
                    // Generic page call. It runs every javascript: callback in this class on the
                    // main thread.
                    webView.loadUrl(info);
                    break;
                case 19:
                    // Half-screen scan. The callback name rides on the intent, and onResume
                    // delivers the result when CaptureActivity.flag is set.
                    Intent halfscanintent = new Intent(AboutActivity.this, CaptureActivity.class);
                    halfscanintent.putExtra("DoWithScan", DoWithScans);
                    startActivity(halfscanintent);
                    break;
                case 21:
                    // Posted after decodeImage finishes on its worker thread. The "scan QR" entry
                    // and its divider appear only when the long-pressed image decoded as a QR
                    // code.
                    if (iszxing) {
                        savezxing.setVisibility(View.VISIBLE);
                        viewzxing.setVisibility(View.VISIBLE);
                        savereleative.setBackgroundDrawable(getResources().getDrawable(R.drawable.newbtn_cancel_back));
                    } else {
                        savezxing.setVisibility(View.GONE);
                        viewzxing.setVisibility(View.GONE);
                        savereleative.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_cancel_back));
                    }
                    break;
				default:
					break;
            }
        }
    };

    Runnable stoprunnable = new Runnable() {
        @Override
        public void run() {
            // Runs from the connection-timeout case to abandon the current load.
            webView.stopLoading();
        }
    };

    /**
     * 子线程检查网络连接
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            try {
                URL url = new URL("http://www.baidu.com");
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("Content-Type", "text/html");
                urlConnection.setRequestProperty("Accept-Charset", "utf-8");
                urlConnection.setRequestProperty("contentType", "utf-8");
                inputStream = urlConnection.getInputStream();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.toByteArray();
                }
                android.os.Message ms = new android.os.Message();
                ms.what = MSG_CONNECT_SUCCESS;
                mHandler.sendMessage(ms);
            } catch (MalformedURLException e) {
                Log.e("sjr", "MalformedURLException  网络超时");
                e.printStackTrace();
                android.os.Message ms = new android.os.Message();
                ms.what = MSG_CONNECT_TIMEOUT;
                mHandler.sendMessage(ms);
            } catch (IOException e) {
                Log.e("sjr", "IOException  网络超时");
                e.printStackTrace();
                android.os.Message ms = new android.os.Message();
                ms.what = MSG_CONNECT_TIMEOUT;
                mHandler.sendMessage(ms);
            } finally {
                try {
                    if (inputStream != null) inputStream.close();
                    if (urlConnection != null) urlConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("sjr", "InvokeWebServiceHelper类中释放资源出错");
                }

            }

        }
    };

    /**
     * pos counts new-window opens since the last resume, and onResume resets it to 0. loadflag is
     * true only right after a tap-sized touch-up. Together they let a single tap open a single
     * NewAboutActivity.
     */
    boolean ispause = false;
    int kk = 0;
    int pos = 0;
    boolean loadflag = false;

    /**
     * While true, onPageStarted and shouldOverrideUrlLoading may show the loading layout. A
     * pull-to-refresh sets it to false so that layout stays hidden during the reload, and it is
     * set back to true once progress passes 80 or the page finishes.
     */
    boolean isback = true;

    /**
     * Pull-to-refresh handler. It cancels any pending timeout first, so a stall timer from the
     * failed load cannot fire during the refresh.
     */
    public MyListener listener = new MyListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            super.onRefresh(pullToRefreshLayout);
            if (mTimer != null) {  //出错后调用刷新取消超时
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            // If the error overlay is showing, set both error flags so onPageStarted keeps the
            // overlay up until onPageFinished clears them.
            if (releativeerror.isShown()) {
                isreleativeerrror = true;
                iserror = true;
            }
            // Reloads only when drag refresh is enabled. The view is fetched again because webView
            // is static and may point at another instance.
            if (!isrefresh) {

                webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
                isback = false;
               	webView.reload();
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            }
        }

    };

    /**
     * Callback for the current video custom view. onHideCustomView must call it after removing the
     * view, or the player stays in full-screen mode.
     */
    private IX5WebChromeClient.CustomViewCallback myCallBack = null;
    /**
     * 视频播放全屏
     **/
    private FrameLayout frameLayout = null;

    /**
     * 上传文件所用的文件
     **/
    ValueCallback<Uri> uploadFile;

    /**
     * Background colour applied by message 7. onPageStarted reloads it from the "headbar"
     * preferences, and SetGlobal and SetBgColor replace it.
     */
    String backgroundcolors = "#efefef";

    String backgroundcolor = "";
    /**
     * 压缩文件的名称
     */
    String zipname = "";
    String nozipname = "";

    long lastClickTime = 0;

    /**
     * Paths of files chosen for the page's own file input. MyAsyncTask posts them as a multipart
     * body when an ajax POST runs while the list is non-empty.
     */
    ArrayList<String> picPathList = new ArrayList<String>();
    boolean isdev = false;
    /**
     * Bundle sub-folder name, from R.string.appsid. Local pages live at
     * outPathString/appid/www/... .
     */
    String appid = "";
    boolean DEBUG_MODE_ON = false;

    boolean iszxing = false;
    boolean ischooseimage = false;
    /**
     * Set by the OpenNewWindow bridge call. The next link then opens in NewAboutActivity as if it
     * carried the "newtab:" prefix, and the flag is cleared when that happens.
     */
    public boolean isopennewwindow = false;

    String local_version_name = "";

    boolean isshowview = false;

    /**
     * Copy of the picked image made by GetImage.DisplayImage before cropping, kept for a later
     * request 3.
     */
    File temps = null;
    /**
     * Set when a new bundle version arrives. ZIPTask then clears the web cache once before loading
     * path.
     */
    boolean isloadnocache = false;

    /**
     * "1" appends " CK 2.0MicroMessenger" to the user agent, "2" appends UserAgentContent, and any
     * other value appends just " CK 2.0". The version name is always inserted before these
     * endings.
     */
    String UserAgentTypes = "0";
    String myuseragent = "";
    String UserAgentContents = "";

    /**
     * String twin of isrefresh ("0" off, "1" on). onResume rebuilds isrefresh from it because
     * bridge calls may have changed either one.
     */
    String refresh = "1";
    boolean issdcards = false;
    public String isunzip = "";
    /**
     * Decides which chooser entries message 6 shows. See that case for the values.
     */
    String sourceTypes = "0";
    /**
     * Upload mode. A string longer than 2 is a path inside the bundle where toUploadFile appends
     * the image as base64. "0" returns the local path to the page. Any other value, such as "1",
     * does a multipart POST to uploadurl.
     */
    String istouploads = "1";

    /**
     * Result of the last WriteTxtFile call. toUploadFile reports it to showFunS.
     */
    boolean iswritetext = false;

    long start = 0;

    /**
     * Enter and exit animations applied when a link opens NewAboutActivity. AnimationWay changes
     * them.
     */
    int R1 = R.anim.from_left_right_in;
    int R2 = R.anim.from_left_right_out;

    private boolean hasSurface = false;
    int margintopheight = 0;

    /**
     * Last IsLandscape value or orientation request. onResume sends it again as message 100.
     */
    String screenoreation = "0";
    String newmypagetitle = "";

    /**
     * Remembers that the error overlay was visible, so onResume can restore it. onPageFinished
     * clears it.
     */
    boolean isreleativeerrror = false;

    /**
     * Dialogs kept in fields so onClick can dismiss them: build is the save-image dialog (type 1,
     * also reused by SetFontSize) and buildreload is the reload dialog (type 3).
     */
    AlertDialog build = null;
    AlertDialog buildreload = null;

    /**
     * Global settings from SetGlobal. HeadBars is also saved to the "headbar" preferences. The
     * exception lists are plain strings that setYDB searches for the page URL, which flips the
     * global choice for that page.
     */
    String HeadBars = "1";

    String DrageRefreshs = "1";

    String HeadBarExceptionLists = "";

    String DragRefreshExceptionLists = "";
    /**
     * "1" or "0" for the bottom menu bar. It is passed to ZitianNewsActivity.getBottomvisible
     * whenever the bars are restored.
     */
    String menubar = "1";
    String headbar = "1";
    String jsmorebutton = "1";
    boolean isjsmorebutton = false;

    /**
     * Set by MenuBarAutoHide. While true, a vertical swipe at a point where the page can pull
     * neither down nor up shows one bar and hides the other.
     */
    boolean ismenuautos = false;

    boolean ismenubar = true;

    boolean isheadbar = true;

    /**
     * True after SetHeadBar on the current page. Every navigation through shouldOverrideUrlLoading
     * clears it, so the choice lasts for one page.
     */
    boolean isbarcheck = false;

    /**
     * True once a URL carried YDBSetHeadBar. Later it keeps the head bar tied to isheadbar when
     * bars are restored.
     */
    boolean isbarchecked = false;

    /**
     * Counts location fixes since GetGPS reset it to 0. Only the first fix (poses == 1) answers
     * the page.
     */
    int poses = 0;


    /**
     * Pieces of the URL after "YDBSet", split on "&" by Ydbset.
     */
    String[] temp = null;
    boolean isYDBSet = false;
    boolean isSetGlobal = false;

    boolean isbar = true;
    boolean barcheck = false;

    /**
     * Title taken from a YDBSetTitle URL parameter. While it is non-empty, onReceivedTitle and
     * getTitleContent leave the shown title alone.
     */
    String YDBtitle = "";

    /**
     * Badge entries read back from CollectCach by getMap, after duplicates are removed.
     */
    List<Map<String, String>> receiveDates = new ArrayList<Map<String, String>>();
    String CashTimes = "15";
    String CashTimeUnits = "m";
    String times = "";

    boolean iserror = false;
    /**
     * Back-key mode received from SetGlobal. It is only saved to preferences here.
     */
    String BackKeyUseTypes = "0";

    //设置图片查看器的状态
    boolean imageviewstate = false;

    String otherparameters = "";
    String[] otherparam = null;

    /**
     * Persisted close-button setting: "" or "0" hides the close text, any other value shows it.
     */
    String ShowCloseButton = "0";
    boolean isclose = false;

    /**
     * Current state of the back arrow, close text and main title, re-applied on progress and
     * resume.
     */
    boolean isbackimage = false, isclosetextview = false, ismaintitle = true;

    /**
     * 视频播放
     **/
    private View myView = null;

    /**
     * Set through SetHardware. "1" lets the code switch the system web view back to a hardware
     * layer after onResume switched it to software.
     */
    String ishardwareas = "1";

    /**
     * src of the long-pressed image: an http(s) URL or a data: URI. SaveImage and decodeImage both
     * read it.
     */
    String imgurl = "";

    String guid = "", svnversion = "1";
    boolean iszip = false;
    String titles = "";
    String imagelurls = "";
    String conabstracts = "", info = "";
    String imagePath = "";

    /**
     * Set by SetReturnButtonMode. False hides the back arrow even when there is history.
     */
    boolean isnewback = true;

    /**
     * True when UploadImage started the pick, so the file goes to toUploadFile. False when the
     * page's own file input did, so the file goes back through uploadFile or uploadFiles.
     */
    boolean isupload = false;
    String uploadurl = "";

    /**
     * Extra form fields for multipart uploads, parsed from "name:value" arguments of UploadImage.
     */
    String usernames = "";
    String userkeys = "";
    String usernamevalues = "";
    String userkeyvalues = "";

    /**
     * Upload options from UploadImage. IsCutS "1" sends the image to the crop screen. CutWidthS
     * and CutHeightS must be integer strings when cropping is off, because they are parsed for
     * scaling. showFunS names the page function that gets the result.
     */
    String IsCutS = "0";
    String CutWidthS = "";
    String CutHeightS = "";
    String showFunS = "";

    /**
     * Platform name captured by ShareContentCustomizeDemo. onResume reports it with the share
     * state.
     */
    String platformname = "";
    String isfullscreen = "1";
    String isShowLandcape = "1";
    /**
     * True after onResume put the system web view on a software layer. The next touch-up or any
     * progress above 50 switches it back to hardware and clears the flag.
     */
    boolean issoftware = false;

    /**
     * Install channel from manifest meta-data YUNDABAO_CHANNEL. The value "xiaomi" skips the
     * MobclickAgent pause and resume calls.
     */
    String newfrom = "default";
    //是否隐藏系统状态栏
    boolean statusBarHidden = false;

    /**
     * Posted 300 ms after a page finishes, or 1000 ms on resume. It hides the error overlay and
     * the loading layout. The delay lets the finished page draw before the overlays go.
     */
    private Handler showController = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (releativeerror.isShown()) {
                releativeerror.setVisibility(View.GONE);
            }
            back_layout.setVisibility(View.GONE);
            taobaoflag = false;
        }
    };

    public WebChromeClient mychrome = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // Grants location to every origin without remembering the choice, because the third
            // argument to invoke is false.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }



        // Only called when the "ismorewindow" setting enabled multiple windows. The new WebView is
        // never shown: its client catches the first URL the popup navigates to and opens it in
        // NewAboutActivity.
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog,
                                      boolean userGesture, Message resultMsg) {
            WebView newWebView = new WebView(view.getContext());
            WebSettings webSettings = newWebView.getSettings();
            newWebView.setWebChromeClient(this);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.i("abouttag", "dakaishould" + url);
                    Intent intent=new Intent();
                    intent.putExtra("weburl", url);
                    if (isSetGlobal) {
                        intent.putExtra("HeadBars",HeadBars);
                        intent.putExtra("DrageRefreshs", DrageRefreshs);
                        intent.putExtra("DragRefreshExceptionLists", DragRefreshExceptionLists);
                        intent.putExtra("HeadBarExceptionLists", HeadBarExceptionLists);
                    }
                    intent.setClass(AboutActivity.this, NewAboutActivity.class);
					intent.putExtra("R3",R3);
					intent.putExtra("R4", R4);
                    startActivity(intent);
                    (getParent() == null ? AboutActivity.this : getParent()).overridePendingTransition(R1, R2);
                    return true;
                }
            });
            // The transport must receive the new view before sendToTarget, or the popup has no
            // view to load into.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)     resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
            // Replaces the page's prompt() with the app's dialog. Cancelling is turned off, so the
            // only way out is one of the two buttons, and each of them answers result. Without
            // that answer the page's script would stay blocked.
            final RelativeLayout layout= (RelativeLayout) LayoutInflater.from(AboutActivity.this).inflate(R.layout.layout_submitdialog, null);
            final AlertDialog build=new AlertDialog.Builder(AboutActivity.this).create();
            build.setCancelable(false);
            build.show();
            build.getWindow().setContentView(layout);
            TextView sjr= (TextView) build.findViewById(R.id.savetext);
            sjr.setText(message);
            RelativeLayout releativecancel= (RelativeLayout) build.findViewById(R.id.dialogcancels);
            RelativeLayout releativeconfirm= (RelativeLayout) build.findViewById(R.id.dialogconfirms);
            RelativeLayout releativeedittext= (RelativeLayout) build.findViewById(R.id.edittextreleative);
            releativeedittext.setVisibility(View.VISIBLE);
            final EditText edittext= (EditText) build.findViewById(R.id.edittext);
            edittext.setText(defaultValue);
            edittext.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Two touch-downs within DOUBLE_CLICK_TIME_SPACE select all the text. A single
                    // down clears the not-focusable flags so the soft keyboard can open over the
                    // dialog.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if(motionEvent.getPointerCount() == 1){
                            if (motionEvent.getEventTime() - lastClickTime < DOUBLE_CLICK_TIME_SPACE){
                                edittext.selectAll();
                            }else{
                                build.getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                build.getWindow().setSoftInputMode(
                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            }
                        }
                        // Updated on every down, so the next down measures its gap from this one.
                        lastClickTime = motionEvent.getEventTime();
                    }
                    return false;
                }
            });
            releativeconfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    build.dismiss();
                    result.confirm(edittext.getText().toString());
                }
            });
            releativecancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    build.dismiss();
                    result.cancel();
                }
            });
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            final RelativeLayout layout= (RelativeLayout) LayoutInflater.from(AboutActivity.this).inflate(R.layout.layout_submitdialog, null);
            final AlertDialog build=new AlertDialog.Builder(AboutActivity.this).create();
            build.setCancelable(false);
            build.show();
            build.getWindow().setContentView(layout);
            TextView sjr= (TextView) build.findViewById(R.id.savetext);
            RelativeLayout releativeedittext= (RelativeLayout) build.findViewById(R.id.edittextreleative);
            sjr.setText(message);
            RelativeLayout releativecancel= (RelativeLayout) build.findViewById(R.id.dialogcancels);
            releativeedittext.setVisibility(View.GONE);
            RelativeLayout releativeconfirm= (RelativeLayout) build.findViewById(R.id.dialogconfirms);
            releativecancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    build.dismiss();
                    result.cancel();
                }
            });

            releativeconfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    build.dismiss();
                    result.confirm();
                }
            });

            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url,
                                 String message, final JsResult result) {
            final RelativeLayout layout= (RelativeLayout) LayoutInflater.from(AboutActivity.this).inflate(R.layout.layout_submitdialog, null);
            final AlertDialog build=new AlertDialog.Builder(AboutActivity.this).create();
            build.setCancelable(false);
            build.show();
            build.getWindow().setContentView(layout);
            TextView sjr= (TextView) build.findViewById(R.id.savetext);
            sjr.setText(message);
            RelativeLayout releativecancel= (RelativeLayout) build.findViewById(R.id.dialogcancels);
            releativecancel.setVisibility(View.GONE);
            RelativeLayout releativeedittext= (RelativeLayout) build.findViewById(R.id.edittextreleative);
            releativeedittext.setVisibility(View.GONE);
            RelativeLayout releativeconfirm= (RelativeLayout) build.findViewById(R.id.dialogconfirms);
            releativecancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    build.dismiss();
                    result.cancel();
                }
            });
            releativeconfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    build.dismiss();
                    result.confirm();

                }
            });
            return true;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            if(isShowLandcape.equalsIgnoreCase("1")){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                island = true;
                ZitianNewsActivity.getTopvisible(false);
                ZitianNewsActivity.getBottomvisible("0");
                // With a "webviewbg" setting, the backgrounds turn transparent so the image behind
                // does not show around the video.
                if(receiveDate.get(0).containsKey("webviewbg")){
                    ll_webview.setBackgroundColor(Color.parseColor("#00000000"));
                    linearlayout.setBackgroundColor(Color.parseColor("#00000000"));
                }

                webView.setVisibility(View.GONE);
                // 如果一个视图已经存在，那么立刻终止
                if (myView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                frameLayout.addView(view);
                myView = view;
                myCallBack = callback;
                frameLayout.setVisibility(View.VISIBLE);
                // setFullScreen runs after the view is attached, so the video fills the space
                // freed by hiding the status bar.
                setFullScreen();
            }
        }

        @Override
        public void onHideCustomView() {

            if(isShowLandcape.equalsIgnoreCase("1")){
                // Restores orientation from IsLandscape: "1" lets it rotate freely, "2" stays
                // landscape, anything else is portrait.
                if (receiveDate != null&&receiveDate.size()!=0&&receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                } else if (receiveDate != null&&receiveDate.size()!=0&&receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("2")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Puts the page background back: "0" means the webviewimg drawable, any other
                // value is a colour string.
                if(receiveDate.get(0).containsKey("webviewbg")){
                    String weviewbg=receiveDate.get(0).get("webviewbg");
                    if(weviewbg.equalsIgnoreCase("0")){
                        ll_webview.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                        linearlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
                    }else{
                        ll_webview.setBackgroundColor(Color.parseColor(weviewbg));
                        linearlayout.setBackgroundColor(Color.parseColor(weviewbg));
                    }
                }

                island = false;
                // If the player asks to hide twice, the second call finds myView null and returns
                // here.
                if (myView == null) {
                    return;
                }
                myView.setVisibility(View.GONE);
                frameLayout.removeView(myView);
                myView = null;
                frameLayout.setVisibility(View.GONE);
                myCallBack.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
                quitFullScreen();
                if (receiveDate != null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("1")) {
                    ZitianNewsActivity.getTop();
                }

                // Each of these flag pairs shows the top bar again if it wanted the bar shown
                // before the video hid it.
                if (isbarchecked && isheadbar) {
                    ZitianNewsActivity.getTop();
                }
                if (isSetGlobal && isbar) {
                    ZitianNewsActivity.getTop();

                }
                if (isbarcheck && isheadbar) {
                    ZitianNewsActivity.getTop();
                }
            }

        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once and reused for later videos.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(AboutActivity.this);

                xprogressvideo = inflater.inflate(R.layout.video_loading_progress,
                        null);
            }
            return xprogressvideo;
        }

        private View xprogressvideo;
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress drives four things: stopping the timeout, the loading bar, the preload
            // overlay and the back arrow. With the error overlay showing, only a full load (100)
            // stops the timer. Otherwise anything above 80 counts as loaded enough.
            int mi = 80;
            if (releativeerror.isShown()) {
                if (newProgress == 100) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    back_layout.setVisibility(View.GONE);
                    if (!isrefresh) {
                        linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    loadflag = false;
                    isback = true;
                }
            } else {
                if (newProgress > 80) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer.purge();
                        mTimer = null;
                    }
                    if (!isrefresh) {
                        linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                    isback = true;
                    loadflag = false;
                }
                if (newProgress == 100) {
                    progressabout.setVisibility(View.GONE);

                } else {
                    progressabout.setVisibility(View.VISIBLE);
                    progressabout.setProgress(newProgress);
                }
            }
            // mi here is PreloadPercent (default 80). For example, with "60" the overlay is
            // dismissed at the first progress of 60 or more, before its own timer fires.
            if(receiveDate.get(0).get("PreloadPercent")!=null)
                mi = Integer.parseInt(receiveDate.get(0).get("PreloadPercent"));
            Log.i("showview","handle"+newProgress+ZitianNewsActivity.isviewpager+"false");
            if(newProgress>=mi) {
                if (ZitianNewsActivity.isviewpager ) {
                    getviewpager = false;
                    if (newmTimer != null) {
                        newmTimer.cancel();
                        newmTimer.purge();
                        newmTimer = null;
                    }
                    ZitianNewsActivity.isviewpager = false;
                    ZitianNewsActivity.getreleativeviewpager(true);

                }
            }
            if (newProgress > 50) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                    // Goes back to a hardware layer only on the system web view (no X5 extension),
                    // only when ishardwareas is "1", and only after onResume switched to software.
                    if (webView.getX5WebViewExtension() == null && ishardwareas.equalsIgnoreCase("1")) {
                        if (issoftware) {
                            issoftware = false;
                            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE,null);
                        }
                    }
                }
                // The back arrow and close text show when there is history that is not about to be
                // cleared, or when another tab is active. The current tab name is compared with
                // the first tab's name plus "0", so a first tab named "Home" is matched by
                // "Home0".
                if (((webView.canGoBack() && !isclear) || !ZitianNewsActivity.name.equalsIgnoreCase(infosorts.get(0).getName() + 0))) {
                    isbackimage = true;
                    ismaintitle = false;
                    isclosetextview = isclose;
                    ZitianNewsActivity.getclosetextview(isclosetextview);
                    if (isnewback && isbackimage)
                        ZitianNewsActivity.getbackimage(true);
                    else
                        ZitianNewsActivity.getbackimage(false);
                    ZitianNewsActivity.getmaintitle(false);
                } else {
                    isbackimage = false;
                    ismaintitle = true;
                    isclosetextview = false;
                    ZitianNewsActivity.getclosetextview(false);
                    ZitianNewsActivity.getbackimage(false);
                    ZitianNewsActivity.getmaintitle(true);
                }
            }

            if (webView.getUrl() != null &&webView.getUrl().startsWith("file")) {
                taobaoflag = false;
            } else {
                taobaoflag = true;
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title set through YDBSetTitle wins. Otherwise the page title is used, and an empty
            // title is replaced by the error string.
            myPageTitle = "";
            if (YDBtitle == null || YDBtitle.length() == 0) {
                myPageTitle = title;
                if (title == null || title.length() == 0) {
                    myPageTitle = getResources().getString(R.string.error);
                }
                newmypagetitle = myPageTitle;
                ZitianNewsActivity.setmaintitle(myPageTitle);
            }
        }

        // Older WebView versions call these openFileChooser overloads. All of them keep the
        // callback, mark the pick as not coming from UploadImage, and show the chooser sheet with
        // its current entries.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            Log.i("test","openFileChooser 1");
            uploadFile = uploadMsg;
            isupload = false;
            releativeselect.setVisibility(View.VISIBLE);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.i("test","openFileChooser 2");
            uploadFile = uploadMsg;
            isupload = false;
            releativeselect.setVisibility(View.VISIBLE);


        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Log.i("test","openFileChooser 3");
            uploadFile = uploadMsg;
            isupload = false;
            releativeselect.setVisibility(View.VISIBLE);

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.i("test", "openFileChooser 4:" + filePathCallback.toString());
            uploadFiles = filePathCallback;
            isupload = false;
            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length != 0)
                accpettypes = fileChooserParams.getAcceptTypes()[0];
            if (accpettypes == null || accpettypes.length() == 0 || accpettypes.contains("image/*")) {
                sourceTypes = "0";
            } else {
                sourceTypes = "3";
            }
            // On Android 6 and later the storage and camera permissions must already be granted.
            // If they are not, the settings dialog opens and the callback is answered with null at
            // once, so the page's input works again after the user grants them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {

                    // A capture attribute on the input skips the sheet and opens the camera
                    // directly.
                    if (fileChooserParams.isCaptureEnabled()) {
                        takePhoto();
                    } else {
                        mHandler.sendEmptyMessage(6);
                    }
                } else {
                    new AppSettingsDialog.Builder(AboutActivity.this).setTitle("申请权限").
                            setRationale("该功能需要用到相机和读写权限，请到该应用的后台设置").build().show();
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            } else {
                if (fileChooserParams.isCaptureEnabled()) {
                    takePhoto();
                } else {
                    mHandler.sendEmptyMessage(6);
                }
            }
            return true;
        }
    };


    public WebViewClient  myclient = new WebViewClient() {
        // Asks the user about a certificate error. Cancel calls handler.cancel() and confirm calls
        // handler.proceed(). Exactly one of them must run, or the load hangs.
        public void onReceivedSslError(final WebView view,
                                       final SslErrorHandler handler, final SslError error) {
            final RelativeLayout layout= (RelativeLayout) LayoutInflater.from(AboutActivity.this).inflate(R.layout.layout_submitdialog, null);
            final AlertDialog build=new AlertDialog.Builder(AboutActivity.this).create();
            build.show();
            build.setCancelable(false);
            build.getWindow().setContentView(layout);
            TextView sjr= (TextView) build.findViewById(R.id.savetext);
            sjr.setText(getResources().getString(R.string.weberrinfo));
            RelativeLayout releativeCancels= (RelativeLayout) build.findViewById(R.id.dialogcancels);
            RelativeLayout releativeConfirms= (RelativeLayout) build.findViewById(R.id.dialogconfirms);
            releativeCancels.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.cancel();
                    build.dismiss();
                }
            });
            releativeConfirms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.proceed();
                    build.dismiss();
                }
            });

        }

        // URLs containing "platformapi/startapp" are launch links for another app, and are handled
        // before any other rule.
        public boolean parseScheme(String url) {
            if (url.contains("platformapi/startapp")) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("abouttag", "abouttagurlshould" + url);
            if (parseScheme(url)) {
                try {
                    Uri uri = Uri.parse(url);

                    // The link is parsed as an intent. Component and selector are cleared and the
                    // browsable category is added, so the link can only start an activity that
                    // accepts browsable VIEW intents.
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            } else {
                Log.i("path","aboutshould");
                ZitianNewsActivity.isgoback = false;
                ZitianNewsActivity.flag = false;
                try {
                    if (iserror) {
                        isreleativeerrror = true;
                        releativeerror.setVisibility(View.VISIBLE);
                    }
                    if (isback && !releativeview.isShown()) {
                        if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1") || (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2") && url.startsWith("http"))) {
                            back_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        back_layout.setVisibility(View.GONE);
                    }
                    if (url.startsWith("newtab:") || isopennewwindow) {
                        if (loadflag && pos == 0) {
                            isopennewwindow = false;
                            back_layout.setVisibility(View.GONE);
                            pos++;
                            view.stopLoading();
                            loadflag = false;
                            String newUrl = url.startsWith("newtab:") ? url.substring(7) : url;
                            Intent intent = new Intent();
                            intent.putExtra("weburl", newUrl);
                            intent.putExtra("outPathString", outPathString);
                            if (isSetGlobal) {
                                intent.putExtra("HeadBars", HeadBars);
                                intent.putExtra("DrageRefreshs", DrageRefreshs);
                                intent.putExtra("DragRefreshExceptionLists", DragRefreshExceptionLists);
                                intent.putExtra("HeadBarExceptionLists", HeadBarExceptionLists);
                            }
                            intent.putExtra("R3", R3);
                            intent.putExtra("R4", R4);
                            intent.setClass(AboutActivity.this, NewAboutActivity.class);

                            startActivity(intent);
                            (getParent() == null ? AboutActivity.this : getParent()).overridePendingTransition(R1, R2);

                        }
                        return true;
                    } else if (url.startsWith("app")) {
                        if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                            isheadbar = false;
                            ZitianNewsActivity.getTopvisible(false);
                        } else {
                            isheadbar = true;
                            ZitianNewsActivity.getTopvisible(true);
                        }
                        if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                            morebutton = "0";
                            ZitianNewsActivity.getimageset("0");
                        } else {
                            morebutton = "1";
                            ZitianNewsActivity.getimageset("1");
                        }
                        isbarcheck = false;
                        isjsmorebutton = false;
                        String paths = outPathString + "/" + appid + url.substring(5);
                        String localUrl = "file://" + paths;
                        Log.i("abouttag", "abouttagurlapp" + localUrl);
                        view.loadUrl(localUrl);
                        return false;
                    } else if (url.startsWith("tel")) {
                        try {

                            back_layout.setVisibility(View.GONE);


                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {

                        }

                        return true;
                    } else if (url.startsWith("https://m.taobao.com")) {
                        // The taobao mobile home page is replaced by the first tab's URL.
                        view.loadUrl(infosorts.get(0).getWeburl());
                        return false;
                    } else if (url.startsWith("http") || (url.startsWith("https")) || (url.startsWith("file://"))) {

                        if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
                            isheadbar = false;
                            ZitianNewsActivity.getTopvisible(false);
                        } else {
                            isheadbar = true;
                            ZitianNewsActivity.getTopvisible(true);
                        }

                        if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")){
                            morebutton = "0";
                            ZitianNewsActivity.getimageset("0");
                        }else{
                            morebutton = "1";
                            ZitianNewsActivity.getimageset("1");
                        }

                        isjsmorebutton = false;
                        isbarcheck = false;
                        String singleDisInfos = "";
                        // HomePage is a URL-decoded regular expression. When the new URL matches
                        // it, isclear is set so history is dropped at onPageFinished and the home
                        // page becomes root.
                        if (receiveDate != null && receiveDate.get(0).containsKey("HomePage")) {
                            singleDisInfos = receiveDate.get(0).get("HomePage");
                            if (singleDisInfos != null && singleDisInfos.length() != 0) {
                                singleDisInfos = URLDecoder.decode(
                                        singleDisInfos, "utf-8");
                                if (url.startsWith("file://")
                                        && singleDisInfos.startsWith("app://")) {
                                    int indexs = url.indexOf("www");
                                    int start = singleDisInfos.indexOf("www");
                                    String path = url.substring(indexs,
                                            url.length());
                                    if (Pattern.matches(singleDisInfos.substring(
                                            start, singleDisInfos.length()), path)) {

                                        isclear = true;
                                        return false;
                                    }
                                } else if (url.startsWith("http")
                                        && singleDisInfos.startsWith("http")) {
                                    if (Pattern.matches(singleDisInfos, url)) {

                                        isclear = true;
                                        return false;
                                    }
                                }
                            }
                        }

                        return false;
                    } else {

                        String infos = "";
                        if (receiveDate.get(0).containsKey("TaobaoJs"))
                            infos = receiveDate.get(0).get("TaobaoJs");
                        if ((infos == null || infos.length() == 0 || infos.equalsIgnoreCase("0")) && (url.startsWith("tbopen://") || url.startsWith("tmall://"))) {
                            return true;
                        }
                        if (isopenapp.equalsIgnoreCase("0")) {
                            return true;
                        }
                        // Any other scheme is offered to another app. If no app handles it,
                        // startActivity throws and the exception is ignored.
                        try {

                            back_layout.setVisibility(View.GONE);

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {

                        }

                        return false;
                    }
                } catch (Exception e) {
                    return true;
                }

            }
        }




        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {

            super.onReceivedError(view, request, error);

            // Only connection errors are handled. If the network checks also fail, the page
            // switches to the local index (bundle, or assets when the bundle is missing). isclear
            // is set so the failed page is removed from history.
            if (error.getErrorCode() == WebViewClient.ERROR_CONNECT) {

                if (NetUtil.isNetworkConnected(AboutActivity.this) && NetUtil.detect(AboutActivity.this)) {
                } else {
                    view.loadUrl("about:blank");
                    isclear = true;
                    File file = new File(outPathString + "/" + appid + "/www/index.html");
                    if (!file.exists()) {
                        path = "file:///android_asset/www/index.html";
                    } else {
                        path = "file:///" + outPathString + "/" + appid + "/www/index.html";
                    }
                    Log.i("descriptionsssss", path + "无网络htp");
                    Message message = new Message();
                    message.what = 14;
                    message.obj = path;
                    mHandler.sendMessage(message);
                }
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The TaobaoJs setting names a script URL. It is injected with the home URL and tab
            // count as globals, and the Math.random query makes each page fetch a fresh copy.
            if (receiveDate != null) {
                if (receiveDate.get(0).containsKey("TaobaoJs")) {
                    String taobaoJs = receiveDate.get(0).get("TaobaoJs");
                    if (taobaoJs.equalsIgnoreCase("0")) {
                        taobaoflag = false;
                    } else {
                        String str = "javascript:var  ydbhomepage=\""
                                + infosorts.get(0).getWeburl().toString() + "\";   var  ydbnavsize=\"" + infosorts.size() + "\";  var myScript=document.createElement(\"script\");myScript.type=\"text/javascript\";myScript.charset=\"utf-8\";myScript.src=\""
                                + taobaoJs + "?t=" + Math.random() + "\";document.body.appendChild(myScript);";
                        android.os.Message ms = new android.os.Message();
                        ms.what = 14;
                        ms.obj = str;
                        mHandler.sendMessage(ms);
                    }

                }
                String StyleOpen = "1";
                if (receiveDate.get(0).containsKey("StyleOpen")) {
                    StyleOpen = receiveDate.get(0).get("StyleOpen");
                }
                    // The style script is injected only when IsBorder exists and StyleOpen is not
                    // turned off. Its query carries the copy, border, background and app settings.
                    if (receiveDate.get(0).containsKey("IsBorder") && StyleOpen.equalsIgnoreCase("1")) {
                        String iscopy = receiveDate.get(0).get("IsCopy");
                        String isboder = receiveDate.get(0).get("IsBorder");
                        String transparent = receiveDate.get(0).get("TranslucentBackground");
                        SharedPreferences sharepref = getSharedPreferences("filename", MODE_PRIVATE);
                        String defaultappid = getResources().getString(R.string.appsid);
                        String createtime = sharepref.getString("createtime", "");
                        if (createtime != null && createtime.length() != 0) {
                            // Keeps only the digits of createtime, so a value such as "v1.2-3"
                            // becomes "123".
                            Pattern pattern = Pattern.compile("[^0-9]");
                            Matcher match = pattern.matcher(createtime);
                            createtime = match.replaceAll("");
                        }
                        String EnableCopy = receiveDate.get(0).containsKey("EnableCopy") ? receiveDate.get(0).get("EnableCopy") : "1";
                        String str = "javascript:var myScript=document.createElement(\"script\");myScript.type=\"text/javascript\";myScript.charset=\"utf-8\";myScript.src=\""
                                + "https://static.example/Scripts/SetDefaultStyles.js?IsCopy=" + iscopy + "&IsBorder=" + isboder
                                + "&TranslucentBackground=" + transparent + "&appid=" + defaultappid + "&createtime=" + createtime + "&EnableCopy=" + EnableCopy + "\";document.body.appendChild(myScript);";
                        android.os.Message ms = new android.os.Message();
                        ms.what = 14;
                        ms.obj = str;
                        mHandler.sendMessage(ms);
                    }
            }
            try {
                if(receiveDate!=null&&receiveDate.get(0).get("IsUnicom").equalsIgnoreCase("1")){
                    getVisibleJS();
                }
                if (imageviewstate)
                    addImageClickListner();
                // Clears history once, for navigations that asked to become the new root.
                if (isclear) {
                    isclear = false;
                    webView.clearHistory();

                }

                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
                isreleativeerrror = false;
                iserror = false;
                releativeview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                showController.sendEmptyMessageDelayed(0, 300);
                if (!isrefresh) {
                    linearlayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }

                // Cookies are written to storage so later native requests can reuse them: flush()
                // on Lollipop and later, CookieSyncManager.sync() before that.
                CookieSyncManager.createInstance(AboutActivity.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }
                CookieManager cookieManager = CookieManager.getInstance();
                // The cookie for this exact URL is kept for image downloads.
                cookie = cookieManager.getCookie(url);
                cookieManager.setAcceptCookie(true);
            } catch (Exception ex) {

            }

        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Log.i("path","onpage");
            Log.i("abouttag", "abouttagurlompages" + url);
            // onPageStarted resets the per-page state before any script runs: YDBSet URL flags,
            // the image viewer flag, background, global exceptions, refresh, full screen and
            // orientation. It then arms the timeout and preload timers.
            isviewpagers = ZitianNewsActivity.isviewpager;
            try {
                if (isback && !releativeview.isShown()) {
                    if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1") || (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2") && url.startsWith("http"))) {
                        back_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    back_layout.setVisibility(View.GONE);
                }

                if (iserror) {
                    isreleativeerrror = true;
                    releativeerror.setVisibility(View.VISIBLE);
                }

                Ydbset(url);

                imageviewstate = false;
                sharedPrefrences = getSharedPreferences("headbar", MODE_PRIVATE);

                backgroundcolors = sharedPrefrences.getString("backgroundcolors", "");

// 设置背景颜色通过本地化设置
                if (backgroundcolors != null && backgroundcolors.length() != 0)
                    mHandler.sendEmptyMessage(7);
                if (isSetGlobal) {
                    setYDB(url);
                }
                // IsCloseRefresh "0" turns drag refresh off for the page. A later SetDragRefresh
                // call from the page can turn it back on.
                if (receiveDate.get(0).get("IsCloseRefresh").equalsIgnoreCase("0")) {
                    refresh = "0";
                    isrefresh = true;
                } else {
                    refresh = "1";
                    isrefresh = false;
                }

                // 如果是全屏就显示全屏
                if (statusBarHidden) {
                    isfullscreen = receiveDate.get(0).get("IsClosePhoneState");
                    ZitianNewsActivity.setfullscreen(receiveDate.get(0).get("IsClosePhoneState"));
                }

                isShowLandcape = "1";
                screenoreation = receiveDate.get(0).get("IsLandscape");
                Message message = new Message();
                message.what = 100;
                message.obj = receiveDate.get(0).get("IsLandscape");
                mHandler.sendMessage(message);
                // The app: scheme is rewritten here too, for loads that did not pass through
                // shouldOverrideUrlLoading.
                if (url.startsWith("app")) {
                    String paths = outPathString + "/" + appid + url.substring(5);
                    url = "file://" + paths;
                    AboutActivity.webView.loadUrl(url);
                }
                webView.getSettings().setJavaScriptEnabled(true);
                super.onPageStarted(webView, url, favicon);
                // Arms the timeout unless RemindState is "0". The timer is created only when none
                // is pending, so a chain of redirects keeps the first deadline.
                if (receiveDate == null || !receiveDate.get(0).get("RemindState").equalsIgnoreCase("0")) {
                    if (receiveDate.get(0).get("RemindTime") != null)
                        timeout = Integer.parseInt(receiveDate.get(0).get("RemindTime")) * 1000;
                    if (mTimer == null) {
                        final Timer timer = mTimer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = MSG_PAGE_TIMEOUT;
                                mHandler.sendMessage(message);
                                timer.cancel();
                            }
                        };
                        mTimer.schedule(timerTask, timeout);
                    }
                }
                // Only matters while the preload overlay is visible. PreloadState "0" dismisses it
                // now (if flagged). Otherwise message 0 is scheduled after newtimeout.
                if (ZitianNewsActivity.releativeviewpager.isShown()) {
                    if (receiveDate != null && receiveDate.get(0).get("PreloadState").equalsIgnoreCase("0")) {
                        if(ZitianNewsActivity.isviewpager)
                        ZitianNewsActivity.getreleativeviewpager(true);
                    } else {
                        if (receiveDate.get(0).containsKey("PreloadTime"))
                            newtimeout = Integer.parseInt(receiveDate.get(0).get("PreloadTime")) * 1000;
                        if (newmTimer == null) {
                            final Timer timer = newmTimer = new Timer();
                            newmTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                    timer.cancel();
                                }
                            }, newtimeout);
                        }
                    }
                }

            } catch (Exception ex) {

            }

        }


    };

    /**
     * Upload status on the main thread. Case 1 reports a bad path. UPLOAD_FILE_DONE chooses a
     * toast from the reply. UPLOAD_IN_PROCESS keeps the loading layout visible.
     */
    private Handler mhandlers = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    back_layout.setVisibility(View.GONE);
                    Toast.makeText(AboutActivity.this,R.string.uploadpatherror,Toast.LENGTH_LONG).show();
                    break;
                case UPLOAD_FILE_DONE:
                    back_layout.setVisibility(View.GONE);
                    String result = "响应码：" + msg.arg1 + "\n" + "响应信息：" + msg.obj
                            + "\n" +"耗时：" + UploadUtil.getRequestTime()
                            + "秒";

                    // A reply containing "上传失败" is a failure, and exactly "500" is the size limit.
                    // Anything else counts as success and is passed to showFunS with a trailing
                    // space inside the quotes.
                    String infos=String.valueOf(msg.obj);
                    if(infos.contains("上传失败")){
                        Toast.makeText(AboutActivity.this, R.string.uploadfailed,Toast.LENGTH_LONG).show();
                    }else if(infos.equalsIgnoreCase("500")){
                        Toast.makeText(AboutActivity.this, R.string.uploadlimit,Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(AboutActivity.this,R.string.uploadsuccess , Toast.LENGTH_LONG).show();
                        webView.loadUrl("javascript:" + showFunS + "( '" + msg.obj + " ');");
                    }
                    break;
                case UPLOAD_IN_PROCESS:
                    back_layout.setVisibility(View.VISIBLE);
                    break;
				default:
                    back_layout.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);

        }

    };
/**
 * Local path of the downloaded document. Downloaddoc sets it, and the dialog's open action reads
 * it.
 */
String savewordpath;///文档保存路径

	
	// 标记是否点击启动微信
	public static boolean isWXLogin = false;
   
	/**
	 * 返回数据方式："2" 时把 code 附加到 accessUrls 后直接加载
	 */
	String returnDataTypes = "";

    /**
     * Page function to receive the share result. It is static because the result may only arrive
     * in a later onResume, and it is cleared once reported.
     */
    public static String sharecallbacks;//分享回调
    String DoWithGPSes;//地图定位的回调

    //GPS定位客户端
    public LocationClient mLocationClient;

	/**
	 * Target file of the last SaveImage run. onPostExecute adds it to the media store.
	 */
	File file = null;

     /**
      * Whether server-side GPS reporting is on. getGps stores it for MyService, and ExitApp leaves
      * the service running when it is "true".
      */
     public static boolean isOpenGps=false;//记录打开gps的状态
     public static boolean isRefreshtype=false;//上拉加载的方式

    /**
     * 压缩文件的路径
     */
    String zipFileString;
    /**
     * back_layout返回按钮 my_progresses进度条 downloadtext下载状态
     */
    RelativeLayout back_layout;


    public AboutActivity() {

    }


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.page_topic);
        PushAgent.getInstance(getApplicationContext()).onAppStart();

        activity = this;
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// Any failure reading the meta-data, such as a missing bundle, leaves the channel as
			// "default".
			newfrom = appInfo.metaData.getString("YUNDABAO_CHANNEL");
		} catch (Exception e) {
			e.printStackTrace();
			newfrom = "default";
		}
		newfrom.equalsIgnoreCase("xiaomi");
		SysApplication.getInstance().addActivity(this);// 将Activity加入管理列表
		newgetimage = new GetImage(this);

		receiveDate = Detail.getCache(null);
		// An empty settings list is turned into null. Code below still indexes receiveDate.get(0),
		// so the cache is expected to be filled already.
		if (receiveDate == null || receiveDate.size() == 0) {
			receiveDate = null;
		}
		// Reads the tab list with true first, and calls again with false when that gives nothing.
		infosorts = getXmlInfo(R.xml.myxml, true, "myxml.xml");
		if (infosorts == null || infosorts.size() == 0) {
			infosorts = getXmlInfo(R.xml.myxml, false, "myxml.xml");
		}
		context = this;
		webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
		getview();
		getgifview();
		initAnim();
		sharedPrefrences = getSharedPreferences("headbar",
				Context.MODE_PRIVATE);
		ShowCloseButton = sharedPrefrences.getString("ShowCloseButton", "");
		otherparamesters = sharedPrefrences.getString("otherparam", "");
        if (receiveDate.get(0).containsKey("EnableOuterApp"))
            isopenapp = receiveDate.get(0).get("EnableOuterApp");
		// A missing close-button setting counts as "0". Any other value shows the close text.
		if (ShowCloseButton.length() == 0) {
			isclosetextview = false;
			ShowCloseButton = "0";
		}
		if (ShowCloseButton.equalsIgnoreCase("0"))
			isclose = false;
		else
			isclose =true;
		// The close label is the first part of SetGlobal's otherParam, URL-decoded. Without it the
		// R.string.close text is used.
		if (otherparamesters.length() == 0)
			otherparamesters = getResources().getString(R.string.close);
		else
			try {
				otherparamesters = getURLDecoder(otherparamesters);
			} catch (Exception e1
                    ) {
				e1.printStackTrace();
			}
		ZitianNewsActivity.closetext(otherparamesters);
		appid = getResources().getString(R.string.appsid);
		getwebsetting();
		getcache();
		webView.setWebViewClient(myclient);
		webView.setWebChromeClient(mychrome);

		webView.setDownloadListener(new MyWebViewDownLoadListener());
		// A long-press on an image, unless IsSavePhoto is "0", records its src and starts QR
		// decoding on a worker thread, because getBitmap may fetch it over the network. Message 21
		// then shows the scan entry if a code was found. Other hit types return false without
		// showing the sheet.
		webView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = webView.getHitTestResult();
				if (null != result) {
					int type = result.getType();
					// 只处理图片类型
					if (type != WebView.HitTestResult.IMAGE_TYPE
							&& type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
						return false;
					if (receiveDate.get(0).containsKey("IsSavePhoto")
							&& receiveDate.get(0).get("IsSavePhoto").equalsIgnoreCase("0"))
						return false;
					// 获取到图片的地址
					imgurl = result.getExtra();
					 new Thread(){
	                    @Override
	                    public void run() {
	                        decodeImage(imgurl);
	                       mHandler.sendEmptyMessage(21);
	                    }
	                }.start();
				}
				releative.setVisibility(View.VISIBLE);
				releative.clearAnimation();
				releative.startAnimation(animShow);

				return false;

			}

		});
        start = System.currentTimeMillis();
		new ZIPTask(this).execute();
		receiver = new MyReceiver();
	}
    /**
     * Sets iszxing and aboutresult from the image at imgurl. Any decode exception counts as no
     * code. It blocks on I/O, so callers run it off the main thread.
     */
    private boolean decodeImage(String imgurl) {
        try {
            aboutresult = DecodeImage.handleQRCodeFormBitmap(getBitmap(imgurl));
        } catch (Exception e) {
            aboutresult = null;
        }
        if (null == aboutresult){
            iszxing =false;
        }else {
            iszxing = true;
        }
        Log.i("abouttag",aboutresult+"--result");
        return iszxing;
    }

    /**
     * A "data:image/png;base64," URI is decoded in place. Anything else is fetched with GET, a 5 s
     * connect timeout and the page cookie. A non-200 reply or any exception returns null.
     */
    public static Bitmap getBitmap(String path) {
		try {
            if(path.startsWith("data:image/png;base64")){
                 return base64ToBitmap(path.replace("data:image/png;base64,",""));
			}
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			if (cookie != null && cookie.length() != 0)
			    conn.setRequestProperty("Cookie", cookie);
            Log.i("abouttag",path+"--e22"+conn.getResponseCode());
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				conn.disconnect();
				return bitmap;

			}
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
            Log.i("abouttag",e+"--e22");
		}
		return null;
	}
    public static Bitmap base64ToBitmap(String resValue) {
        // Base64.decode throws on malformed input, and decodeByteArray returns null when the bytes
        // are not an image.
        byte[] data = Base64.decode(resValue, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

	/**
	 * 将assets中的zip解压到SD卡
	 */
	public void getsdcard() {
		// Runs at most once per process, guarded by the static iszipsdcard. It unpacks the first
		// asset whose name contains "zip" into <external>/<package>/zip and points outPathString
		// there.
		try {
			if (ZitianNewsActivity.iszipsdcard) {

			} else {
				ZitianNewsActivity.iszipsdcard = true;
				AssetManager asset = getAssets();
				String[] names = null;
				try {
					names = asset.list("");
				} catch (IOException e) {

				}
				for (int i = 0; i < names.length; i++) {
					File file = new File(names[i]);
					if (file.getAbsolutePath().contains("zip")) {
						outPathString = Environment.getExternalStorageDirectory()
								+ "/" + getPackageName() + "/zip";
						ZIP.unZip(this, file.getName(), outPathString, false);
						break;
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 删除SDcard指定目录
	public void delete(File file) {

		// Deletes depth-first, because File.delete fails on a non-empty directory: all children go
		// before the directory itself.
		if (file.isFile()) {
			file.getAbsoluteFile().delete();
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.getAbsoluteFile().delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.getAbsoluteFile().delete();
		}
	}

	public void getgifview() {
		// 获取当前屏幕的密度
		final DisplayMetrics dm = this.getResources().getDisplayMetrics();
		final float density = dm.density;
		// Converts dp to px with rounding. At density 3, 50 dp is 150 px and the padding is 30 px.
		// The size is only overridden above density 2.
		int width = (int) (50 * density + 0.5f);
		int height = (int) (50 * density + 0.5f);
		int overridepadding = (int) (10 * density + 0.5f);
		GifView imgView = (GifView) findViewById(R.id.imageview);
		// 是否缩放
		if (density > 2) {
			imgView.setPadding(0, 0, overridepadding, overridepadding);
			imgView.setShowDimension(width, height);
		}
		imgView.setGifImage(R.drawable.af);
		imgView.showAnimation();
	}

	public static void getpath() {
		// Loads the current home path as a new root. isclear makes onPageFinished drop the
		// history.
		isclear = true;
		webView.loadUrl(path);
	}

	@SuppressLint("NewApi")
	public void getwebsetting() {
		webView.getSettings().setDatabaseEnabled(true);
		String appCachePath = this.getApplicationContext()
				.getDir("database", this.MODE_PRIVATE).getPath();
		settings = webView.getSettings();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setSavePassword(true);
		settings.setSaveFormData(true);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setDatabasePath(appCachePath);

		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setGeolocationDatabasePath(appCachePath);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // Multiple windows are turned on only when "ismorewindow" is "1". Only then does
        // onCreateWindow in mychrome get called.
        if (receiveDate.get(0).containsKey("ismorewindow")
                && receiveDate.get(0).get("ismorewindow").equalsIgnoreCase("1"))
        webView.getSettings().setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // http images load, http scripts don't
        }
		// From Honeycomb on, pinch zoom works without the on-screen buttons. Older versions go
		// through getControlls instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
		} else {
			getControlls();
		}
		settings.setAllowFileAccess(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		// Removes the interfaces the platform itself adds on API 11 to 16, so pages only see the
		// four names registered below.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}
		// The same bridge class is registered under four names, so pages written against any of
		// those names reach the same methods. Each name gets its own instance, with its own
		// DataHelper and fields.
		webView.addJavascriptInterface(new Javascript(this), "weixinjs");
		webView.addJavascriptInterface(new Javascript(this), "imagelistner");
        webView.addJavascriptInterface(new Javascript(this),"App9vCom");
        webView.addJavascriptInterface(new Javascript(this),"YdbOpenJs");
		try {
			local_version_name = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		String ua = webView.getSettings().getUserAgentString().toString();
		// The user agent is the default string plus the versionName and a suffix. With version 2.1
		// and type "0" it ends in " 2.1 CK 2.0". Type "2" appends UserAgentContent with no space
		// in between.
		if (receiveDate.get(0).containsKey("UserAgentType"))
			UserAgentTypes = receiveDate.get(0).get("UserAgentType");
		if (UserAgentTypes.equalsIgnoreCase("1"))
			myuseragent = ua + " " + local_version_name + " CK 2.0MicroMessenger";
		else if (UserAgentTypes.equalsIgnoreCase("2")) {
			if (receiveDate.get(0).containsKey("UserAgentContent"))
				UserAgentContents = receiveDate.get(0).get("UserAgentContent");
			myuseragent = ua + " " + local_version_name + " CK 2.0"
					+ UserAgentContents;
		} else
			myuseragent = ua + " " + local_version_name + " CK 2.0";
		Log.i("abouttag", myuseragent + "myuseragent");
		webView.getSettings().setUserAgentString(myuseragent);

		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setTextZoom(100);
		// The X5 extension only exists when the X5 core is loaded. The bundle asks it for standard
		// full-screen video without its small-window mode.
		if (webView.getX5WebViewExtension() != null) {
			Bundle b = new Bundle();
			b.putBoolean("standardFullScreen", true);
			b.putBoolean("supportLiteWnd", false);
			b.putInt("DefaultVideoScreen", 1);
			webView.getX5WebViewExtension().invokeMiscMethod(
					"setVideoParams", b);

		}

	}
	private void getControlls() {
		// Only reached below Honeycomb. It looks up the hidden zoom controller by reflection and
		// logs any failure.
		try {
			Class webview = Class.forName("android.webkit.WebView");
			Method method = webview.getMethod("getZoomButtonsController");
			ZoomButtonsController webview_zoomButtonsController;
			webview_zoomButtonsController = (ZoomButtonsController) method
					.invoke(webView.getView());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void getcache() {
		// The first tab's RefreshMenu value "2" keeps the default cache mode. Otherwise, when
		// ZitianNewsActivity.isgetcache is set, or after any exception, the cache is bypassed.
		try {
			String s;
			if (infosorts != null && infosorts.size() != 0)
				s = infosorts.get(0).getRefreshMenu();
			else
				s = "0";
			if (ZitianNewsActivity.isgetcache && !s.equalsIgnoreCase("2")) {
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
			}
		} catch (Exception e) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

	}


	public void init() {
		
		// On KitKat and later images load automatically. Older versions start with automatic image
		// loading off.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
	}

	@Override
	public void getview() {
		imagurlpathunzip = Environment.getExternalStorageDirectory() + "/"
				+ getPackageName() + "/logo/";
		ll_webview = (LinearLayout) findViewById(R.id.ll_webview);
		releativegif = (RelativeLayout) findViewById(R.id.releativegif);
		imagegif = (ImageView) findViewById(R.id.imagegif);
		layout_middle = (RelativeLayout) findViewById(R.id.layout_middle);
	
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		releativecloud = (RelativeLayout) findViewById(R.id.releativecloud);

		releativeprogress = (RelativeLayout) findViewById(R.id.releativeprogress);

		releativeselect = (RelativeLayout) findViewById(R.id.releativeselect);

		dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);

		takePhotoBtn = (RelativeLayout) findViewById(R.id.btn_take_photo);

		pickPhotoBtn = (RelativeLayout) findViewById(R.id.btn_pick_photo);
		progressabout = (HorizontalProgressBarWithNumber) findViewById(R.id.progressabout);
		releativelayoutprogress = (RelativeLayout) findViewById(R.id.releativelayoutprogress);
		releativeprogresses = (RelativeLayout) findViewById(R.id.releativeprogresses);
		my_progresses = (ProgressBar) findViewById(R.id.my_progresses);
		textprogresses = (TextView) findViewById(R.id.textprogresses);
		textprogresses.setText("正在解压中，请稍后....");
		
		
		// The unzip progress stays up until ZIPTask hides it. It only shows before the first
		// unpack of this process.
		if(ZitianNewsActivity.iszipsdcard==false){
			releativeprogresses.setVisibility(View.VISIBLE);
		}

		view1 = findViewById(R.id.view);
		view2 = findViewById(R.id.view2);

		btn_file = (RelativeLayout) findViewById(R.id.btn_file);

		cancelBtn = (RelativeLayout) findViewById(R.id.btn_cancel);

		save = (RelativeLayout) findViewById(R.id.save);
		cancel = (RelativeLayout) findViewById(R.id.cancel);
		savezxing = (RelativeLayout) findViewById(R.id.savezxing);
		savereleative = (RelativeLayout) findViewById(R.id.savereleative);
		
		viewzxing = findViewById(R.id.viewzxing);

		releative = (RelativeLayout) findViewById(R.id.releativesave);
		linearlayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		releativeview = (RelativeLayout) findViewById(R.id.releativeview);
		imageView = (ImageView) findViewById(R.id.imageView);
		
		Bitmap 	emptyviewBitmap = getImageDrawable(imagurlpathunzip + "/empty_view.png");
		if (emptyviewBitmap != null) {
			imageView.setImageBitmap(emptyviewBitmap);
		}else {
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.empty_view));
		}
		// webviewbg "0" uses webviewimg.png from the logo folder, or the bundled drawable when
		// that file is missing. Any other value must be a colour string.
		if(receiveDate.get(0).containsKey("webviewbg")){
			String bg = receiveDate.get(0).get("webviewbg");
	
			if(bg.equalsIgnoreCase("0")){
				//本地图片
				String webviewimg = imagurlpathunzip + "/webviewimg.png";
				Log.i("abouttag",webviewimg+"abouttag");
				Bitmap webviewBitmap = getImageDrawable(webviewimg);
				if (webviewBitmap != null) {
					BitmapDrawable bdabout = new BitmapDrawable(webviewBitmap);
					Log.i("abouttag",bdabout+"bdabouttag");
					ll_webview.setBackgroundDrawable(bdabout);	
					linearlayout.setBackgroundDrawable(bdabout);
				}else {
					ll_webview.setBackgroundDrawable(getResources()	.getDrawable(R.drawable.webviewimg));
					linearlayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.webviewimg));
				}

			}else{
				//颜色
				ll_webview.setBackgroundColor(Color.parseColor(bg));
				linearlayout.setBackgroundColor(Color.parseColor(bg));
			}
		}
		frameLayout = (FrameLayout) findViewById(R.id.framelayout);
		releativeerror = (RelativeLayout) findViewById(R.id.releativeerror);
		imageView.setOnClickListener(this);
		savezxing.setOnClickListener(this);
		
		
		
		if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
			back_layout.setVisibility(View.VISIBLE);
		}
		releativeview.setVisibility(View.GONE);
		imageView.setVisibility(View.GONE);
		releativeerror.setVisibility(View.GONE);
		
		
		cancel.setOnClickListener(this);
		save.setOnClickListener(this);
		
		releative.setOnClickListener(this);
		linearlayout.setOnRefreshListener(listener);
		cancelBtn.setOnClickListener(this);
		pickPhotoBtn.setOnClickListener(this);

		takePhotoBtn.setOnClickListener(this);

		releativeselect.setOnClickListener(this);
		btn_file.setOnClickListener(this);

		if (receiveDate != null) {
			screenoreation = receiveDate.get(0).get("IsLandscape");
			// IsLandscape "1" lets the screen rotate freely, "2" locks landscape, and any other
			// value locks portrait.
			if (receiveDate == null || receiveDate.size() == 0
					|| !receiveDate.get(0).get("IsLandscape").equalsIgnoreCase("1")) {
				if (receiveDate == null
						|| receiveDate.size() == 0
						|| !receiveDate.get(0).get("IsLandscape")
								.equalsIgnoreCase("2")) {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			}
			if(receiveDate.get(0).get("RefresImageType").equalsIgnoreCase("0")){
				isRefreshtype=false;
			}else{
				isRefreshtype=true;
			}
			if (receiveDate.get(0).get("LoaderImageType")
					.equalsIgnoreCase("0")) {
				releativegif.setVisibility(View.GONE);
				releativecloud.setVisibility(View.VISIBLE);
				releativeprogress.setVisibility(View.GONE);
				releativelayoutprogress.setVisibility(View.GONE);
			} else if (receiveDate.get(0).get("LoaderImageType")
					.equalsIgnoreCase("1")) {
				
				releativegif.setVisibility(View.GONE);
				releativecloud.setVisibility(View.GONE);
				releativeprogress.setVisibility(View.VISIBLE);
				releativelayoutprogress.setVisibility(View.GONE);
			}else if (receiveDate.get(0).get("LoaderImageType")
					.equalsIgnoreCase("3")) {
				releativecloud.setVisibility(View.GONE);
				releativeprogress.setVisibility(View.GONE);
				releativelayoutprogress.setVisibility(View.GONE);
				releativegif.setVisibility(View.VISIBLE);
			}  else {
				releativegif.setVisibility(View.GONE);
				releativecloud.setVisibility(View.GONE);
				releativeprogress.setVisibility(View.GONE);
				releativelayoutprogress.setVisibility(View.VISIBLE);

			}
			
			

			if (receiveDate.get(0).get("RightMenuIsShow")
					.equalsIgnoreCase("0")) {
				morebutton = "0";
			} else {
				morebutton = "1";
			}

			// 头部bar 0隐藏 1显示
			if (receiveDate.get(0).get("TitleBarIsShow")
					.equalsIgnoreCase("0")) {
				isheadbar = false;
				ZitianNewsActivity.getTopvisible(isheadbar);

			} else {
				isheadbar = true;
				ZitianNewsActivity.getTopvisible(isheadbar);
			}

		}
    	AnimationDrawable anim = new AnimationDrawable();
		
		Log.i("abouttag",receiveDate.get(0).get("LoaderImageType")+"LoaderImageType");
		try {
			int[]	idd={R.drawable.gifhuds01,R.drawable.gifhuds02,R.drawable.gifhuds03,R.drawable.gifhuds04,R.drawable.gifhuds05,R.drawable.gifhuds06,R.drawable.gifhuds07,R.drawable.gifhuds08,R.drawable.gifhuds09,R.drawable.gifhuds10};
			
			// GifhudCount (default 4, at most 10) frames of 100 ms each, looping. Frame i is
			// gifhuds0(i+1).png, except the tenth, which is gifhuds10.png. A count of 12 gives 10
			// frames.
			int  GifhudCount= 4;
			if(receiveDate.get(0).containsKey("GifhudCount") && receiveDate.get(0).get("GifhudCount").length()!= 0){
				GifhudCount= Integer.parseInt(receiveDate.get(0)
						.get("GifhudCount"));
			}
			if(GifhudCount > 10)
			{
				GifhudCount = 10;
			}
			for (int i = 0; i<GifhudCount; i++) {
				
				String gifhuds = null;
				if(i==9)
				{
				     gifhuds = imagurlpathunzip + "/gifhuds10" + ".png";
				}else {
				     gifhuds = imagurlpathunzip + "/gifhuds0" + (i+1)
							+ ".png";
				}
			
			
			Bitmap	gifhudsBitmap = getImageDrawable(gifhuds);
			if(gifhudsBitmap!=null){
				anim.addFrame(new BitmapDrawable(gifhudsBitmap), 100);
			}else {
				// If a downloaded frame is missing, the bundled drawable at the same index is
				// used. idd has ten entries, so the cap of 10 keeps the index inside it.
				anim.addFrame(getResources().getDrawable(idd[i]), 100);
			}
			}
			
			anim.setOneShot(false);
			imagegif.setBackgroundDrawable(anim);
		}catch (Exception e) {
			
			Log.i("abouttag",e+"abouttag");
			// A non-numeric GifhudCount lands here and falls back to the bundled animation
			// resource.
			imagegif.setBackgroundResource(R.anim.webviewanim);
		}
		AnimationDrawable animationaDrawable = (AnimationDrawable) imagegif.getBackground();

		animationaDrawable.start();
	
		
	}
	
	
	private void Load404Page() {
		// Shows the full-screen empty view after cancelling the pending timeout. The views are
		// fetched again in case they were replaced.
		if (mTimer != null) {
			
			mTimer.cancel();
			mTimer.purge();//清除所有任务
			mTimer = null;
		}
		releativeview=(RelativeLayout)findViewById(R.id.releativeview);
		imageView=(ImageView)findViewById(R.id.imageView);
		back_layout.setVisibility(View.GONE);

		releativeview.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.VISIBLE);
		
	}

    
	
	public  void setheadbar( String ishead){
		// "0" gives false and any other value gives true.
		if (ishead.equalsIgnoreCase("0")) {
			isheadbar = false;
			ZitianNewsActivity.getTopvisible(isheadbar);

		} else {
			isheadbar = true;
			ZitianNewsActivity.getTopvisible(isheadbar);
		}
		
	}

	@Override
	public void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape, the bottom bar is passed "0" while a video is full screen, and menubar
		// otherwise. isconfig records landscape so onResume can repeat the choice.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (island) {

				isconfig = true;
				ZitianNewsActivity.getBottomvisible("0");
				
			} else {

				isconfig = true;
				ZitianNewsActivity.getBottomvisible(menubar);
			}
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isconfig = false;
			ZitianNewsActivity.getBottomvisible(menubar);
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Watches every touch before children get it. Down records the start point and clears
		// loadflag. Up measures the move to decide tap or swipe and applies the auto-hide bars.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			isdev = false;
			loadflag = false;

			x = ev.getX();

			y = ev.getY();

			break;
		case MotionEvent.ACTION_UP:
			float endx;
			float endy;
			float disy;
			float disx;
			endx = ev.getX();

			endy = ev.getY();
			disx = Math.abs(endx - x);
			disy = Math.abs(endy - y);
			if (ismenuautos) {
				if (!webView.canPullDown() && !webView.canPullUp()) {
					// Up-swipe (endy < y) shows the bottom bar when menubar is "1". Down-swipe
					// shows the top bar through whichever flags apply, then hides the bottom bar.
					// For example, down at y=600 and up at y=400 gives -200, which counts as an
					// up-swipe.
					if (endy - y < 0) {
						//底部
						if(menubar.equalsIgnoreCase("1")){
							ZitianNewsActivity.getBottom();
						}
					
					} else {
								//头部
						if (receiveDate!=null && receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("1")) {
							
							ZitianNewsActivity.getTop();//显示 头部
						}
						//headbar
						if (isbarchecked && isheadbar) {
							ZitianNewsActivity.getTop();
						}
						if(isSetGlobal&&isbar){
							ZitianNewsActivity.getTop();;//显示 头部
		
						}
						if(isbarcheck && isheadbar){
							ZitianNewsActivity.getTop();;//显示 头部
		
						}
						ZitianNewsActivity.getBottomvisible("0");
						
					}
				} else {
					// Where the page can still scroll, both bars go back to their settings.
					ZitianNewsActivity.getTopvisible(isheadbar);
					if (isbarchecked) {
						ZitianNewsActivity.getTopvisible(isheadbar);
					}
					if(isSetGlobal){
						ZitianNewsActivity.getTopvisible(isbar);
	
					}
					if(isbarcheck){
						ZitianNewsActivity.getTopvisible(isheadbar);
	
					}
					ZitianNewsActivity.getBottomvisible(menubar);
				}
			}
			// A vertical move under 50 px is a tap. Only then may shouldOverrideUrlLoading open a
			// new window.
			if (disy < 50) {
				loadflag = true;
			} else {
				loadflag = false;
			}
			// The first touch-up after onResume put the system web view on a software layer
			// switches it back to hardware.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && webView.getX5WebViewExtension() == null && ishardwareas.equalsIgnoreCase("1") && issoftware){
				issoftware = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			    webView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
				}
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	public void Ydbset(String ydb) {

		if (ydb.contains("YDBSet")) {
			
			
			int mIndex = ydb.indexOf("YDBSet");
			String newUrl = ydb.substring(mIndex);
			String oldUrl = ydb.substring(0, mIndex);
			
			temp = newUrl.split("&");
			for (int i = 0; i < temp.length; i++) {
				if (temp[i].contains("YDBPopUp=")) {
					
					// YDBPopUp needs "index,count". Without a comma the substring throws, and the
					// exception is caught by onPageStarted.
					int mindex1 = temp[i].indexOf("=");
					int mindex2 = temp[i].indexOf(",");
					String index = temp[i].substring(mindex1 + 1, mindex2);
					String count = temp[i].substring(mindex2 + 1);
					getMap(index, count);

					if (Integer.parseInt(index) < infosorts.size()) {
						ZitianNewsActivity.getqipao(index, count);
					} else {
						Toast.makeText(AboutActivity.this, R.string.Indexnum,
								Toast.LENGTH_SHORT).show();
					}
				} else if (temp[i].contains("YDBSetTitle=")) {
					int indexstart = temp[i].indexOf("=");
					YDBtitle = temp[i].substring(indexstart + 1);
					
					if(YDBtitle!=null && YDBtitle.length()!=0){
						// The title is URL-decoded, so "a%20b" shows as "a b".
						myPageTitle=getURLDecoder(YDBtitle);
						newmypagetitle = myPageTitle;
						ZitianNewsActivity.setmaintitle(newmypagetitle);
						
					}
					
		
				}
			}
			// Searches the whole tail, so "YDBSetHeadBar=0" anywhere after YDBSet hides the bar,
			// and any other value shows it.
			if (newUrl.contains("YDBSetHeadBar")) {
				isbarchecked = true;
				if (newUrl.contains("YDBSetHeadBar=0")) {
					isheadbar = false;
					ZitianNewsActivity.getTopvisible(isheadbar);

				} else {
					isheadbar = true;
					ZitianNewsActivity.getTopvisible(isheadbar);
				}

			}
			if (newUrl.contains("YDBSetDragRefresh")) {
				if (newUrl.contains("YDBSetDragRefresh=0")) {
					refresh = "0";
					isrefresh = true;
					
				} else {
					refresh = "1";
					isrefresh = false;
				}
			}
			if (newUrl.contains("YDBSetMoreButton")) {
				if (newUrl.contains("YDBSetMoreButton=0")) {
					
					ZitianNewsActivity.getimageset("0");

				} else {
					ZitianNewsActivity.getimageset("1");
				}
			}
		}
	}

	public void getMap(String index, String count) {
		// Adds one badge entry, removes duplicates, and saves the result to the "headbar"
		// preferences as two comma lists. For example, entries (1,5) and (2,3) are stored as index
		// "1,2," and countes "5,3,", trailing commas included.
		String indexs = "";
		String countes = "";
		Map<String, String> map = new HashMap<String, String>();
		map.put("index", index);
		map.put("count", count);
		CollectCach.setCache(map);
		receiveDates = CollectCach.getCache(null);
		// 除去重复的数据
		getList(receiveDates);

		for (int i = 0; i < receiveDates.size(); i++) {
			indexs = indexs + receiveDates.get(i).get("index") + ",";

			countes = countes + receiveDates.get(i).get("count") + ",";

		}
		SharedPreferences preferences = getSharedPreferences("headbar",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("index", indexs);
		editor.putString("countes", countes);
		editor.commit();
	}
	
	public void getList(List entries) {
		// Keeps the first entry for each index and removes later duplicates in place; i-- revisits
		// the element that shifted into the freed slot. The kept entry then takes the count of the
		// last removed duplicate, so [(1,5),(2,3),(1,9)] becomes [(1,9),(2,3)].
		List<String> counts = new ArrayList<String>();
		List<Map> disposelists = new ArrayList<Map>();
		int size = entries.size();

		for (int i = 0; i < entries.size(); i++) {
			Map map = (Map) entries.get(i);
			String indexlist = (String) map.get("index");
			if (!counts.contains(indexlist)) {
				counts.add(indexlist);
			} else {
				entries.remove(i--);
				disposelists.add(map);
			}
		}

		for (int i = 0; i < entries.size(); i++) {
			Map map = (Map) entries.get(i);
			String index = (String) map.get("index");

			String count = (String) map.get("count");

			for (int j = 0; j < disposelists.size(); j++) {
				String disindex;
				String discount;
				Map mapdispose = disposelists.get(j);

				disindex = (String) mapdispose.get("index");

				discount = (String) mapdispose.get("count");

				if (index.equals(disindex)) {

					map.put("index", disindex);
					map.put("count", discount);

				}

			}
		}

	}

	private void setFullScreen() {
		// 设置webview推满全屏 ，设置全屏模式，即手机屏幕最上方的状态栏也会被隐藏，而不是仅仅隐藏titleBar
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		ZitianNewsActivity.getreleativebar(true);
	}

	// 退出全屏模式
	private void quitFullScreen() {
		// 和setFullScreen()相反，勿需多言。
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears full screen by rewriting the window attributes, then drops FLAG_LAYOUT_NO_LIMITS
		// so content no longer draws under the system bars.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		ZitianNewsActivity.getreleativebar(false);
	}

	/**
	 * @return true while a custom (fullscreen) view is shown
	 */
	public boolean inCustomView() {
		return (myView != null);
				

	}

	/**
	 * when fullscreen mode, you should call it to hide the video webview, and
	 * show the origin webview.
	 */
	public void hideCustomView() {

		mychrome.onHideCustomView();
	}

	/**
	 * 获取 target  "_blank" 的链接
	 */
	
	public void gettarget(com.tencent.smtt.sdk.WebView webView2) {
		// Rewrites every target="_blank" link to open in place with a "newtab:" prefix.
		// shouldOverrideUrlLoading then sees the prefix and opens the link in NewAboutActivity.
		webView2.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}");
	}
	public void getVisibleJS() {
		// Removes the element with id ever_toolbar. onPageFinished runs it when IsUnicom is "1".
		Message message = new Message();
		message.what = 14;
		message.obj ="javascript: var div=document.getElementById('ever_toolbar'); if(null!=div&&undefined!=div) div.parentNode.removeChild(div);" ;
		mHandler.sendMessage(message);
	}
	public void getdev() {
		
		// Calls the page's initDebug with the app id as a bare literal and a fresh UUID in quotes.
		// The page must define initDebug.
		guid = UUID.randomUUID().toString();
		String urls = "javascript:initDebug(" + appid + "," + "'" + guid
				+ "'" + ");";
		webView.loadUrl(urls);
	}
	private void getTitleListner() {
		// The page reports document.title back through imagelistner.getTitleContent. An empty
		// title is sent as the marker text "页面标题为空", which getTitleContent ignores.
		try {
			Message message = new Message();
			message.what = 14;
			message.obj = "javascript:(function(){"
		            + "pageTitle = document.title; if(pageTitle==\"\") {pageTitle=\"页面标题为空\"; } window.imagelistner.getTitleContent(pageTitle);   "
		   		    + " } )()";
		
			mHandler.sendMessage(message);
		} catch (Exception e) {
			
		}
	
	}
	
public void setYDB(String weburl){
		
		if (HeadBars.equalsIgnoreCase("0")) {
			if (HeadBarExceptionLists.length() != 0
					&& HeadBarExceptionLists.contains(weburl)) {
				isheadbar = true;
				ZitianNewsActivity.getTopvisible(isheadbar);
			} else {
				isheadbar = false;
				ZitianNewsActivity.getTopvisible(isheadbar);
			}

		} else {
		
			if (HeadBarExceptionLists.length() != 0
					&& HeadBarExceptionLists.contains(weburl)) {

				isheadbar = false;
				ZitianNewsActivity.getTopvisible(isheadbar);
			} else {
				isheadbar = true;
				ZitianNewsActivity.getTopvisible(isheadbar);
			}

		}
		//DragRefresh
		if (DrageRefreshs
				.equalsIgnoreCase("0")) {
			if (DragRefreshExceptionLists.length() != 0
					&& DragRefreshExceptionLists.contains(weburl)) {

				refresh = "1";
				isrefresh = false;
			} else {
				refresh = "0";
				isrefresh = true;
			}

		} else {
		
			if (DragRefreshExceptionLists.length() != 0
					&& DragRefreshExceptionLists.contains(weburl)) {
				refresh = "0";
				isrefresh = true;
			} else {
				refresh = "1";
				isrefresh = false;
			}

		}
		
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                // The listener is set again before each animation so the sheet is hidden when the
                // slide ends, not before it.
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        releative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                break;
            case R.id.savezxing:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        releative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                if (aboutresult != null) {
                    // An http(s) result opens as a page in NewAboutActivity, and any other text
                    // goes to ResultActivity. If decoding failed, a toast says no code was found.
                    if ((aboutresult.getText().startsWith("http"))||(aboutresult.getText().startsWith("https"))){
                        Intent intent = new Intent();
                        intent.putExtra("weburl",aboutresult.getText());
                        intent.setClass(AboutActivity.this, NewAboutActivity.class);
                        startActivity(intent);
                          }else {
                        Intent intent = new Intent();
                        intent.putExtra("saveresult",aboutresult.getText());
                        intent.setClass(AboutActivity.this, ResultActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.zxingresult), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.save://保存图片
                releative.setVisibility(View.GONE);
                showDialog(this, 1);
                break;
            case R.id.dialogcancel:
                build.dismiss();
                break;
            case R.id.releativego:
                // "Keep waiting": closes the reload dialog and lets the current load go on.
                buildreload.dismiss();
                loadflag = false;
                isback = true;

                break;
            case R.id.releativereload://重新加载
                releativeview.setVisibility(View.GONE);//全屏显示的
                imageView.setVisibility(View.GONE);//预览的
                // Reload: the loading layout follows the same IsCloseLoad rule as elsewhere.
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                    back_layout.setVisibility(View.VISIBLE);
                }else if(receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2")&&webView.getUrl().startsWith("http")){//网络的时候
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;
                webView.reload();
                buildreload.dismiss();
                break;
            case R.id.imageView://预览
                // Tapping the empty view retries. If the unpacked bundle has no index, the whole
                // zip folder is wiped and the assets index is loaded as a new root. Otherwise the
                // page is reloaded.
                releativeview.setVisibility(View.GONE);//全屏显示的
                imageView.setVisibility(View.GONE);//预览的
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                    back_layout.setVisibility(View.VISIBLE);
                }else if(receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2")&&webView.getUrl().startsWith("http")){//网络的时候
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadflag = false;
                isback = true;
                iserror = true;
                isreleativeerrror = true;
                releativeerror.setVisibility(View.VISIBLE);
                //--------判断有没有压缩过
                outPathString = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/zip/"+nozipname;
                if (!new File(outPathString + "/"+appid+"/www/index.html").exists()) {
                    isclear = true;
                    path="file:///android_asset/www/index.html";
                    String zippath = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/zip";
                    File file =new File(zippath);
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        if (files != null && files.length!=0) {
                            for (int i = 0; i < files.length; i++) {
                                delete(files[i]);
                            }
                        }
                    }
                    webView.loadUrl(path);
                }else {
                    webView.reload();
                }
                break;
            case R.id.btn_take_photo:
                // Each entry hides the sheet first, then starts its activity, and the result comes
                // back in onActivityResult.
                releativeselect.setVisibility(View.GONE);
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                releativeselect.setVisibility(View.GONE);
                pickPhoto();
                break;
            case R.id.btn_file:
                releativeselect.setVisibility(View.GONE);
                pickFile();
                break;
            case R.id.releativesave:
                animHide.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        releative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                releative.clearAnimation();
                releative.startAnimation(animHide);
                break;
            case R.id.releativeselect:
                releativeselect.setVisibility(View.GONE);
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }

                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
            case R.id.dialogconfirm:
                build.dismiss();
                // Saving runs in SaveImage because the image may need a network download.
                new SaveImage().execute();

                break;
            default:
                releativeselect.setVisibility(View.GONE);
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
                break;
        }

    }
    public void showDialog(Context context,int type) {
        // Builds one of four dialogs. Type 1 asks whether to save the long-pressed image, type 2
        // whether to clear the cache, type 3 offers reload or wait after a timeout, and type 4
        // downloads and opens a document. Types 1 and 3 send their clicks to onClick, so their
        // dialogs are kept in fields.
        switch (type){
            case 1://保存图片对话框
                RelativeLayout saveDialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
                build = new AlertDialog.Builder(context).create();
                build.setCancelable(false);
                build.show();
                build.getWindow().setContentView(saveDialogView);
                RelativeLayout dialogcancel = (RelativeLayout) build.findViewById(R.id.dialogcancel);
                RelativeLayout dialogconfirm = (RelativeLayout) build.findViewById(R.id.dialogconfirm);
                dialogcancel.setOnClickListener(this);
                dialogconfirm.setOnClickListener(this);
                break;
            case 2:
                RelativeLayout clearCacheDialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_submitdialog, null);
                final AlertDialog buildes = new AlertDialog.Builder(this).create();
                buildes.show();
                buildes.setCancelable(false);
                buildes.getWindow().setContentView(clearCacheDialogView);
                TextView savetext = (TextView) buildes.findViewById(R.id.savetext);
                savetext.setText(getResources().getString(R.string.isclear)+getResources().getString(R.string.cache));
                RelativeLayout dialogcancel2 = (RelativeLayout) buildes.findViewById(R.id.dialogcancels);
                RelativeLayout dialogconfirm2 = (RelativeLayout) buildes.findViewById(R.id.dialogconfirms);
                dialogcancel2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buildes.dismiss();
                    }
                });
                dialogconfirm2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZitianNewsActivity.clearsize(AboutActivity.this,ZitianNewsActivity.packageName);
                        buildes.dismiss();
                    }
                });
                break;
            case 3:
                RelativeLayout reloadDialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_reloaddialog, null);
                buildreload = new AlertDialog.Builder(context).create();
                buildreload.setCancelable(false);
                buildreload.show();
                buildreload.getWindow().setContentView(reloadDialogView);
                RelativeLayout releativereload = (RelativeLayout) buildreload.findViewById(R.id.releativereload);
                RelativeLayout releativegodialog = (RelativeLayout) buildreload.findViewById(R.id.releativego);
                releativereload.setOnClickListener(this);
                releativegodialog.setOnClickListener(this);
                break;
            case 4:
                RelativeLayout downloadDialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_downloaddialog, null);
                final AlertDialog downloadbuildes = new AlertDialog.Builder(this).create();
                downloadbuildes.show();
                downloadbuildes.setCancelable(false);
                downloadbuildes.getWindow().setContentView(downloadDialogView);
                TextView downloadSavetext = (TextView) downloadbuildes.findViewById(R.id.savetext);
                 downloadtext = (TextView) downloadbuildes.findViewById(R.id.downloadtext);
                 my_progress = (ProgressBar)  downloadbuildes.findViewById(R.id.my_progress);
                 progressreleative = (RelativeLayout) downloadbuildes.findViewById(R.id.progressreleative);
                downloadSavetext.setText("是否需要下载此文件");
                RelativeLayout dialogcancel23 = (RelativeLayout) downloadbuildes.findViewById(R.id.dialogcancels);
                downloaddialogconfirms = (RelativeLayout) downloadbuildes.findViewById(R.id.dialogconfirms);
                dialogcancel23.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadbuildes.dismiss();
                        new Downloaddoc();
                        // Cancels the document download if it is still running. Downloaddoc checks
                        // isCancelled between buffer writes.
                        if(downloaddoc!=null&&downloaddoc.getStatus()==AsyncTask.Status.RUNNING){//如果线程正在进行
                            downloaddoc.cancel(true);//取消线程
                        }
                    }
                });
                downloaddialogconfirms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The label is the state. "下载" or "重新下载" starts a download, while "打开",
                        // set after success, opens the saved file with the QbSdk file reader.
                        if (downloadtext.getText().toString().equalsIgnoreCase("下载")||downloadtext.getText().toString().equalsIgnoreCase("重新下载")){
                            downloaddoc = (Downloaddoc) new Downloaddoc().execute();

                        }else {
                            downloadbuildes.dismiss();
                            Log.i("abouttag",savewordpath+"savewordpath");
                            QbSdk.openFileReader(AboutActivity.this, savewordpath, null, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    Log.i("abouttag",s+"openfile");
                                }
                            });
                        }


                    }
                });

                break;
        }

    }

    private void takePhoto() {
        // An image accept type uses the system camera. Any other type uses TakephotoActivity,
        // which returns a path under "result" for request 110.
        if (accpettypes!=null&&accpettypes.contains("image/*")){//仅限拍照
            onlyphoto();
        }else {
            Intent intent = new Intent();
            intent.setClass(AboutActivity.this, TakephotoActivity.class);
            startActivityForResult(intent, 110);
        }
    }
    public void onlyphoto(){
        // The photo goes to a new timestamped .jpg in the save folder. If the folder cannot be
        // created, a permission toast shows instead.
        File dirPath = new File(FileManager.getSaveFilePath());
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        if(dirPath.exists()) {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            filepath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile( new File(filepath))); // 这里使用自定义的Uri，用于存储拍照后的图像
                startActivityForResult(takePhotoIntent, 50);
            }else {
                Uri imageUri = FileProvider.getUriForFile(AboutActivity.this,getPackageName()+".camera_photos.fileprovider", new File(filepath));
                takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将Uri绑定至Intent
                startActivityForResult(takePhotoIntent, 50);
            }

        }else {
            Toast.makeText(AboutActivity.this,R.string.permissions,Toast.LENGTH_LONG).show();
        }
    }
    private void pickPhoto() {
        // With the single-Uri callback the system gallery is used (request 2). Otherwise the
        // in-app album opens with its earlier selection cleared, and onResume collects what was
        // chosen through AlbumActivity.ischoosed.
        if (uploadFile != null) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_PICK);
            i.setType("image/*");
            i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, SELECT_PIC_BY_PICK_PHOTO);
        } else {
            if (Bimp.tempSelectBitmap != null&&Bimp.tempSelectBitmap.size() > 0){
                Bimp.tempSelectBitmap.clear();
            }
            Intent intent = new Intent(AboutActivity.this, AlbumActivity.class);
            startActivity(intent);
        }


    }

    private void pickFile() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (accpettypes!=null&&accpettypes.length()!=0){
            i.setType(accpettypes);
        }else {
            i.setType("*/*");
        }
        startActivityForResult(i, 100);
    }



    //----------解析图片
    public com.google.zxing.Result scanningImage(String path) {
        // Decodes a QR code from a local image file. Files over 1 MB are downsampled to about 200
        // px high: a 4000 px tall image gets inSampleSize 20. Returns null for an empty path or
        // when no code is found.
        Log.i("sacnresult",path+"---path");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

        Bitmap scanBitmap;
        //处理较大图片的二维码识别
        if (new File(path).length()/1024>1024){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false; // 获取新的大小
            int sampleSize = (int) (options.outHeight / (float) 200);
            if (sampleSize > 0) {
                options.inSampleSize = sampleSize;
            } else {
                options.inSampleSize = 1;
            }
            scanBitmap = BitmapFactory.decodeFile(path, options);
        }else {
            scanBitmap = BitmapFactory.decodeFile(path);
        }
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            Log.i("sacnresult",reader.decode(binaryBitmap, hints) + "---");
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            Log.i("sacnresult",e + "---");
            e.printStackTrace();
            return null;
        }

    }


    // 访问相册文件和调用相机 回调
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Routes results by request code. 80 is a QR image and 90 is speech. Everything else is a
        // file pick: its path is resolved, and then it is uploaded, cropped or returned to the
        // page. A result code of 10 is accepted as success next to RESULT_OK for the scan and file
        // cases.
        super.onActivityResult(requestCode, resultCode, data);


        if ((resultCode == RESULT_OK || resultCode == 10) && requestCode == 80) {
            String imgPath = null;
            try {
                imgPath = GetPathFromUri.getPath(this, data.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Result res = scanningImage(imgPath);
            String result = "";
            if (res == null) {
                result = result + getResources().getString(R.string.zxingerror);
            } else {
                result = res.getText();
                // 转义扫描内容，避免其被当作 JavaScript 执行
                if (result != null) {
                    result = result.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                }
            }
            // The callback receives the text with a trailing space inside the quotes, for example
            // 'abc '.
            String javascript = "javascript:" + scanlocalcallback + "( '" + result + " ');";
            Message msg = new Message();
            msg.what = 14;
            msg.obj = javascript;
            mHandler.sendMessage(msg);
        } else if (resultCode == RESULT_OK && requestCode == 90) {
            // Only the top recognition result is kept. getSpeechResult sends it to the page in
            // onResume.
            speechResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
        } else if (resultCode == RESULT_OK || resultCode == 10) {

            // Path sources: request 2 resolves the gallery Uri, 50 is the camera file, and 110 is
            // TakephotoActivity's "result" extra. Anything else uses the data Uri, with a file:
            // prefix stripped.
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                try {
                    resulturi = data.getData();
                    picPath = GetPathFromUri.getPath(this, resulturi);
                } catch (Exception e) {
                    e.printStackTrace();
                    picPath = null;
                } catch (Error e) {
                    Log.i("zip", "error" + e);
                    picPath = null;
                }
            } else if (requestCode == 50) {
                picPath = filepath;
            } else if (requestCode == 110) {
                try {
                    picPath = data.getStringExtra("result");
                } catch (Error e) {
                    Log.i("zip", "error" + e);
                    picPath = null;
                }
            } else {
                try {
                    resulturi = null;
                    if (data != null && resultCode == RESULT_OK) {
                        resulturi = data.getData();
                    }
                    if (resulturi != null) {
                        if (resulturi.toString().startsWith("file:")) {
                            picPath = resulturi.toString().replace("file://", "");
                        } else {
                            picPath = GetPathFromUri.getPath(this, resulturi);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    picPath = null;
                } catch (Error e) {
                    picPath = null;
                }
            }

            // Images keep their GPS EXIF values so toUploadFile can write them back into the
            // processed copy.
            if (picPath != null && (picPath.endsWith(".jpg") || picPath.endsWith(".png") || picPath.endsWith(".jpeg") || picPath.endsWith(".gif") || picPath.endsWith(".bmp"))) {
                try {
                    ExifInterface exif = new ExifInterface(picPath);
                    //读取图片的经纬度

                    latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);

                    longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);


                } catch (Exception e) {

                    e.printStackTrace();
                }


                Log.i("abouttag", uploadFile + "__" + uploadFiles);
                if (isupload) {

                    // With cropping on, the first pass copies the image and opens
                    // CropImageActivity, whose result onResume uploads. A request 3 result instead
                    // uploads the kept copy. Without cropping, the image is scaled to CutWidthS by
                    // CutHeightS and uploaded.
                    if (IsCutS.equalsIgnoreCase("1")) {
                        if (requestCode == 3) {
                            if (temps != null) {
                                setPicToView(Uri.fromFile(temps));
                            }

                        } else {
                            temps = newgetimage.DisplayImage(picPath);
                            startPhotoZoom(Uri.fromFile(temps));
                        }
                    } else {
                        int maxwidth = Integer.parseInt(CutWidthS);
                        int maxheight = Integer.parseInt(CutHeightS);
                        picPath = newgetimage.displayImage(picPath, maxwidth, maxheight, "0");

                        toUploadFile(picPath, uploadurl);
                    }
                } else {
                    // For the page's own input the chooser is answered with the file Uri. When no
                    // array callback is waiting, the path is kept in picPathList for a later ajax
                    // POST.
                    Uri tempuri = Uri.fromFile(new File(picPath));
                    if (uploadFile != null) {

                        uploadFile.onReceiveValue(tempuri);
                        uploadFile = null;

                    }
                    if (uploadFiles != null) {

                        uploadFiles.onReceiveValue(new Uri[]{tempuri});
                        uploadFiles = null;
                    } else {
                        picPathList.add(picPath);
                    }
                }

            } else if (picPath != null && picPath.endsWith(".mp4")) {
                if (isupload) {
                    if (picPath != null) {
                        toUploadFile(picPath, uploadurl);

                        picPathList.add(picPath);

                    } else {
                        Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri tempuri = Uri.fromFile(new File(picPath));
                    if (uploadFile != null) {

                        uploadFile.onReceiveValue(tempuri);
                        uploadFile = null;

                    }
                    if (uploadFiles != null) {

                        uploadFiles.onReceiveValue(new Uri[]{tempuri});
                        uploadFiles = null;

                    }
                    releativeselect.setVisibility(View.GONE);
                }
            } else if (resulturi != null) {
                if (isupload) {
                    if (picPath != null) {
                        toUploadFile(picPath, uploadurl);


                    } else {
                        Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    if (uploadFile != null) {

                        uploadFile.onReceiveValue(resulturi);
                        uploadFile = null;

                    }

                    if (uploadFiles != null) {

                        uploadFiles.onReceiveValue(new Uri[]{resulturi});
                        uploadFiles = null;

                    } else {
                        picPathList.add(picPath);
                    }

                }
            } else {
                // Nothing usable was picked, so any waiting callback gets null and the page's
                // input can be used again.
                Toast.makeText(this, R.string.uploadfailed, Toast.LENGTH_SHORT).show();
                if (uploadFile != null) {

                    uploadFile.onReceiveValue(null);
                    uploadFile = null;

                }
                if (uploadFiles != null) {

                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;

                }
            }
        } else {
            // Cancelled or failed result: same null answer, so the page's input is not left
            // waiting.
            if (uploadFile != null) {

                uploadFile.onReceiveValue(null);
                uploadFile = null;

            }
            if (uploadFiles != null) {

                uploadFiles.onReceiveValue(null);
                uploadFiles = null;

            }

        }
    }


    public void startPhotoZoom(Uri data) {

        // The crop screen gets the picked path and the target size as strings. "about" tells it
        // which screen to return to.
        Intent cropIntent = new Intent();
        cropIntent.putExtra("path", picPath);
        cropIntent.putExtra("width", CutWidthS + "");
        cropIntent.putExtra("height", CutHeightS + "");
        cropIntent.putExtra("about", "about");
        cropIntent.setClass(this, CropImageActivity.class);
        startActivity(cropIntent);


    }


    private void setPicToView(Uri picdata) {
        // Re-encodes the cropped image as a new JPEG (quality 100) under a timestamped name. The
        // stream is closed before the upload so the whole file is on disk when it is sent.
        try {

            ContentResolver resolver = getContentResolver();

            // 将图片流转换成Bitmap
            InputStream in = resolver.openInputStream(picdata);
            Bitmap bm = BitmapFactory.decodeStream(in);
            in.close();
            File dirs = new File(FileManager.getSaveFilePath());
            if (!dirs.exists()) dirs.mkdirs();
            picPath = FileManager.getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
            FileOutputStream out = new FileOutputStream(picPath);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out); // 把图片格式变为jpg
            } finally {
                // 关闭流, 上传的是写完的文件
                out.flush();
                out.close();
            }


            toUploadFile(picPath, uploadurl);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        mhandlers.sendMessage(msg);

    }

    @Override
    public void onUploadProcess(int uploadSize) {

        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        mhandlers.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {

        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;
        mhandlers.sendMessage(msg);
    }

    /**
     * 上传文件的方法
     */

    public void toUploadFile(String picPath, String uploadurl) {


        // Puts back the GPS tags read before processing, so the uploaded copy still has a
        // location.
        if (latitude != null && latitude.length() > 0) {
            if (longitude != null && longitude.length() > 0) {


                try {
                    ExifInterface exif = new ExifInterface(picPath);

                    //写入图片的纬度
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitude);

                    //写入图片的经度
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitude);


                    exif.saveAttributes();
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }

        }


        // Base64 mode: the file is encoded and appended as a "data:image/jpeg;base64," line to the
        // bundle-relative path in istouploads. For example, "img/up.txt" goes to
        // outPathString/appid/img/up.txt. The page then gets true or false.
        if (istouploads.length() > 2) {

            try {
                picPath = encodeBase64File(picPath);
            } catch (Exception e) {
                e.printStackTrace();
                picPath = "";
            }
            String folder = outPathString + "/" + appid + "/";
            String targetPath = folder + istouploads;
            // Paths that resolve outside the app's bundle folder are refused, and the page gets
            // false.
            if (isInsideFolder(folder, targetPath)) {
                // Creates the folders up to the last slash: "img/up.txt" gives "img/". With no
                // slash the bundle folder itself is used.
                String targetDirPath = folder + istouploads.substring(0, istouploads.lastIndexOf("/") + 1);
                File targetDir = new File(targetDirPath);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                String content = "data:image/jpeg;base64," + picPath;

                picPath = targetPath;
                Log.i("zip", picPath);

                WriteTxtFile(content, picPath);
            } else {
                iswritetext = false;
            }
            String javascript = "javascript:" + showFunS + "( '" + iswritetext + " ');";
            Message msg = new Message();
            msg.what = 14;
            msg.obj = javascript;
            mHandler.sendMessage(msg);


        } else if (istouploads.equalsIgnoreCase("0")) {

            // Mode "0" hands back the local path, either as a wx.chooseImage-style result to the
            // 'service' frame or as a plain call to showFunS.
            if (ischooseimage) {
                // 回调 wx.chooseImage 的结果
                try {
                    JSONArray array = new JSONArray();
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(picPath);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tempFilePaths", jsonArray);
                    jsonObject.put("errMsg", "chooseImage:ok");
                    array.put(jsonObject);
                    String javascript = "javascript:window.frames['service'].wx.resultForCallback(" + choosecallbackid + "," + array + ");";
                    ischooseimage = false;
                    Log.i("abouttag", javascript + "--choose");
                    Message msg = new Message();
                    msg.what = 14;
                    msg.obj = javascript;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String javascript = "javascript:" + showFunS + "( '" + picPath + " ');";
                Message msg = new Message();
                msg.what = 14;
                msg.obj = javascript;
                mHandler.sendMessage(msg);
            }

        } else {
            // Default mode: a multipart upload of the field "file" to uploadurl, plus the two
            // name/value form fields. Progress and the result arrive through the listener methods
            // above.
            UploadUtil uploadUtil = UploadUtil.getInstance();
            uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态
            Map<String, String> params = new HashMap<String, String>();
            params.put(usernames, usernamevalues);
            params.put(userkeys, userkeyvalues);
            uploadUtil.uploadFile(new String[]{picPath}, "file", uploadurl, params);
        }


    }

    private static boolean isInsideFolder(String folder, String path) {
        // Both paths are made canonical, and the folder gets a trailing separator before the
        // prefix test. That way "/a/b2/x" does not pass as being inside "/a/b", and "../" steps
        // are resolved before comparing.
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 转换成base64
     */


    public String encodeBase64File(String pat) throws Exception {
        // Reads the whole file in one read into a buffer of its length. Base64.DEFAULT inserts
        // line breaks, so the output spans several lines.
        File file = new File(pat);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);

    }

    /**
     * 写入文件
     */
    public void WriteTxtFile(String content, String patr) {


        // Appends content plus a newline at the end of the file, creating the file if needed.
        // iswritetext becomes false on any failure.
        String c1 = content + "\n";


        try {

            iswritetext = true;
            File f = new File(patr);
            if (!f.exists()) {
                Log.d("TestFile", "Create the file:" + patr);
                f.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(f, "rw");
            raf.seek(f.length());
            raf.write(c1.getBytes());


            raf.close();
        } catch (Exception e) {
            iswritetext = false;
            Log.e("TestFile", e + "Error on write File.");
        }
    }


    @Override
    protected void onPause() {
        // Unregisters before super.onPause, matching the registration in onResume.
        unregisterReceiver(receiver);
        super.onPause();

        if (!newfrom.equalsIgnoreCase("xiaomi")) {
            MobclickAgent.onPause(this);
        }
        try {
            // An open chooser sheet is closed and any waiting callback gets null, so the page is
            // not left waiting while the activity is paused.
            if (webView != null && releativeselect.isShown()) {
                releativeselect.setVisibility(View.GONE);
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            }

        } catch (Exception e) {
        }

    }

    private void addImageClickListner() {
        // Marks images to open in the viewer. Only images with Is9VImg="true" that are not inside
        // a link are listed and made clickable. A click passes the whole list, such as
        // "{root:[{title:'a',url:\"...\"}]}", plus the clicked src to imagelistner.openImage.
        Message msg = new Message();
        msg.what = 14;
        msg.obj = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "var mydata=\"{root:[\";" +

                "for(var j=0;j<objs.length;j++){if(objs[j].parentElement.tagName=='A'||objs[j].attributes['Is9VImg']==undefined||objs[j].attributes['Is9VImg'].nodeValue.toLowerCase()!='true') continue; mydata+=\"{title:'\"+objs[j].title+\"',url:\\\"\"+objs[j].src+\"\\\"},\";}" +
                "var lastIndDot = mydata.lastIndexOf(',');if((lastIndDot+1)== mydata.length) mydata = mydata.substring(0,lastIndDot);" +
                "mydata+=\"]}\";" +
                "for(var i=0;i<objs.length;i++)  " +
                "{objs[i].onclick=function()" +
                "{ if(this.parentElement.tagName!='A'&&(this.attributes['Is9VImg']!=undefined&&this.attributes['Is9VImg'].nodeValue.toLowerCase()=='true')) window.imagelistner.openImage(mydata,this.src);  " +
                "} " +
                "}" +
                "})()";
        mHandler.sendMessage(msg);
    }

    public String getURLDecoder(String url) {


        try {
            // Decodes URL encoding as UTF-8, so "a%20b" and "a+b" both become "a b". If decoding
            // throws, the text is rebuilt from its own bytes and stays essentially unchanged.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                url = new String(url.getBytes(), "UTF-8");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return url;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // The back key is never consumed here, since false is returned. isonkeydown instead tells
        // ZitianNewsActivity whether this press already closed a video, the chooser sheet or the
        // save sheet.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (inCustomView()) {
                ZitianNewsActivity.isonkeydown = true;
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer.purge();
                    mTimer = null;
                }
                hideCustomView();
                // Leaves full screen and brings the bottom bar back before the press is passed on.
                quitFullScreen();
                ZitianNewsActivity.getBottomvisible(menubar);

                return false;

            }
            if (releativeselect.isShown()) {
                ZitianNewsActivity.isonkeydown = true;

                releativeselect.setVisibility(View.GONE);
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            } else {
                if (releative.isShown()) {
                    ZitianNewsActivity.isonkeydown = true;
                    animHide.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            releative.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    releative.clearAnimation();
                    releative.startAnimation(animHide);

                } else {
                    ZitianNewsActivity.isonkeydown = false;

                }
            }


        }
        return false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        newfrom.equalsIgnoreCase("xiaomi");

    }


    /**
     * 分享触发方法
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Weibo and SMS get title, abstract and link joined into the text. SMS also gets its
            // image removed. The platform name is recorded only when a page callback is waiting,
            // so onResume can report it.
            if (SinaWeibo.NAME.equals(platform.getName())
                    || ShortMessage.NAME.equals(platform.getName())) {
                if (AboutActivity.this.titles == null || AboutActivity.this.titles.equalsIgnoreCase("")) {
                    AboutActivity.this.titles = getResources().getString(R.string.appname);
                }
                paramsToShare
                        .setText(titles + "---" + conabstracts + info);
            }
            if (ShortMessage.NAME.equals(platform.getName())) {
                paramsToShare.setImagePath("");
                paramsToShare.setImageUrl("");
            }
            if (sharecallbacks != null) {

                platformname = platform.getName();
            } else
                platformname = "";

        }
    }

    @Override
    protected void onResume() {
        // Resume does, in order: re-registers the receiver, handles a pending reload request,
        // delivers scan results, refreshes bars and titles, handles tab re-entry, restores global
        // bar settings, finishes WeChat login, bundle updates and crop uploads, reports share
        // state, and hands over album selections.
        super.onResume();

        //Home键广播
        IntentFilter mHomeKeyEventFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(receiver, mHomeKeyEventFilter);


        // A value longer than one character is a URL to load, and "1" reloads. Either way the flag
        // returns to "0" so it acts once.
        if (issReloadPreviousPage != null && issReloadPreviousPage.length() > 1) {
            webView.loadUrl(issReloadPreviousPage);
            issReloadPreviousPage = "0";
        } else {
            if (issReloadPreviousPage != null && issReloadPreviousPage.equalsIgnoreCase("1")) {
                webView.reload();
                issReloadPreviousPage = "0";
            }
        }

        // MobclickAgent增加统计
        if (!newfrom.equalsIgnoreCase("xiaomi"))
            MobclickAgent.onResume(AboutActivity.this);
        // MobclickAgent增加统计
        Log.i("abouttag", "ONRESUME");
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        iserror = false;
        // After a version check asks for it, the settings are cleared and the views rebuilt.
        if (CheckVersionActivity.isonresume) {
            CheckVersionActivity.isonresume = false;
            if (receiveDate != null && receiveDate.size() != 0) {
                receiveDate.clear();
            }
            initeViews();
            getview();
        }

        // A scan finished. With a named callback the result is JSON-quoted into the call.
        // Otherwise a wx.scanQRCode-style object goes to scancallbackid when that is set.
        if (CaptureActivity.flag) {
            CaptureActivity.flag = false;
            if (DoWithScans != null && DoWithScans.length() != 0) {
                String url = "javascript:" + DoWithScans + "(" + JSONObject.quote(String.valueOf(CaptureActivity.results)) + ");";
                Message mesage = new Message();
                mesage.what = 14;
                mesage.obj = url;
                mHandler.sendMessage(mesage);
                scancallbackid = null;
                DoWithScans = null;
            } else if (scancallbackid != null && scancallbackid.length() != 0) {
                try {
                    JSONObject scanCode = new JSONObject();
                    scanCode.put("scan_result", String.valueOf(CaptureActivity.results));
                    JSONObject scanResult = new JSONObject();
                    scanResult.put("scan_code", scanCode);
                    JSONObject resultobject = new JSONObject();
                    resultobject.put("errMsg", "scanQRCode:ok");
                    resultobject.put("resultStr", scanResult.toString());
                    String url = "javascript:wx.resultForCallback(" + scancallbackid + ",[" + resultobject + "]);";
                    Message mesage = new Message();
                    mesage.what = 14;
                    mesage.obj = url;
                    mHandler.sendMessage(mesage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                scancallbackid = null;
            }
        }
        webView = (PullableWebView) findViewById(R.id.pull_refresh_webview);
        getTitleListner();
        getSpeechResult();
        if (receiveDate.get(0).get("TitleBarIsShow").equalsIgnoreCase("0")) {
            ZitianNewsActivity.getTopvisible(false);
        } else {
            ZitianNewsActivity.getTopvisible(true);
        }
        if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
            morebutton = "0";
            ZitianNewsActivity.getimageset(morebutton);
        } else {
            morebutton = "1";
            ZitianNewsActivity.getimageset(morebutton);
        }

        if (statusBarHidden) {
            ZitianNewsActivity.setfullscreen(isfullscreen);
        }
        Log.i("abouttag", ZitianNewsActivity.flag + "flag");
        if (ZitianNewsActivity.flag) {
            hasSurface = false;
        }
        // With more than one tab and no X5 core, the web view is moved to a software layer after
        // resuming. The first touch-up or later progress moves it back.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && webView.getX5WebViewExtension() == null && infosorts != null && infosorts.size() > 1) {
            issoftware = true;
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Re-entering a tab: IsRefreshMenu "3", or "0" with history, reloads the tab's root URL
        // (Weburl) as a new root. An app: root is mapped into the bundle when that file exists.
        if (ZitianNewsActivity.flag && ((ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("0") && webView.canGoBack()) || ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("3"))) {
            ZitianNewsActivity.isgoback = true;
            ZitianNewsActivity.flag = false;
            isclear = true;
            path = Weburl;
            // HS_App的本地沙箱调用
            if (path.startsWith("app:")) {
                outPathString = Environment.getExternalStorageDirectory()
                        + "/" + getPackageName() + "/zip";

                path = outPathString + "/" + appid + path.substring(5);// 根据appid
                // 获取本地资源
                Log.i("abouttag", path + "onresume");
                if (new File(path).exists()) {
                    path = "file://" + path;
                }
            }
            if (path.contains("YDBSet")) {
                isYDBSet = true;
                Ydbset(path);
            }
            webView.loadUrl(path);
        } else {
            // Otherwise the back arrow and title are set from history and tab. IsRefreshMenu "1"
            // reloads the current page once.
            if (!webView.canGoBack() && ZitianNewsActivity.name.equalsIgnoreCase(infosorts.get(0).getName() + "0")) {
                isbackimage = false;
                ismaintitle = true;
                isclosetextview = false;
                ZitianNewsActivity.getclosetextview(isclosetextview);
                ZitianNewsActivity.getbackimage(isbackimage);
                ZitianNewsActivity.getmaintitle(ismaintitle);
                ZitianNewsActivity.setmaintitle(newmypagetitle);
            } else {
                isbackimage = true;
                ismaintitle = false;
                isclosetextview = isclose;
                ZitianNewsActivity.getclosetextview(isclosetextview);
                if (isnewback && isbackimage) {
                    ZitianNewsActivity.getbackimage(isnewback);
                } else {
                    ZitianNewsActivity.getbackimage(false);
                }
                ZitianNewsActivity.getmaintitle(ismaintitle);
            }

            if (receiveDate.get(0).get("RightMenuIsShow").equalsIgnoreCase("0")) {
                morebutton = "0";
                ZitianNewsActivity.getimageset(morebutton);
            } else {
                morebutton = "1";
                ZitianNewsActivity.getimageset(morebutton);
            }
            if (isjsmorebutton) {
                ZitianNewsActivity.getimageset(jsmorebutton);
            }
            if (ZitianNewsActivity.flag) {
                if (ZitianNewsActivity.IsRefreshMenu.equalsIgnoreCase("1")) {
                    ZitianNewsActivity.flag = false;
                    webView.reload();
                }
            }
            ZitianNewsActivity.flag = false;
        }


        if (isconfig && island) {
            ZitianNewsActivity.getBottomvisible("0");
        } else {
            ZitianNewsActivity.getBottomvisible(menubar);
        }

        sharedPrefrences = getSharedPreferences("headbar", MODE_PRIVATE);
        // A non-empty saved HeadBars means SetGlobal ran earlier, so its head-bar rule applies
        // again.
        HeadBars = sharedPrefrences.getString("HeadBars", "");
        if (HeadBars.length() != 0) {
            isSetGlobal = true;
            if (HeadBars.equalsIgnoreCase("0")) {
                isbar = false;
                ZitianNewsActivity.getTopvisible(isbar);
            } else {
                isbar = true;
                ZitianNewsActivity.getTopvisible(isbar);
            }
        }

        if (isbarcheck) {
            ZitianNewsActivity.getTopvisible(isheadbar);
        }
        if (isreleativeerrror) {
            releativeerror.setVisibility(View.VISIBLE);
        } else
            releativeerror.setVisibility(View.GONE);
        if (refresh.equalsIgnoreCase("0")) {
            isrefresh = true;
        } else {
            isrefresh = false;
        }
        pos = 0;
        loadflag = false;
        releativeselect.setVisibility(View.GONE);
        // Still loading: show the loading layout by the IsCloseLoad rule. Already loaded: hide it
        // after a second, unless ZitianNewsActivity.istopic asks to keep it.
        if (webView.getProgress() < 100) {
            if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                back_layout.setVisibility(View.VISIBLE);
            } else if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("2") && webView.getUrl().startsWith("http")) {
                back_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (ZitianNewsActivity.istopic) {
                ZitianNewsActivity.istopic = false;
                back_layout.setVisibility(View.VISIBLE);
            } else {
                showController.sendEmptyMessageDelayed(0, 1000);
            }
        }
        // Login continues only when a code has arrived. isWXLogin is cleared first so the next
        // resume does not repeat it.
        if (isWXLogin) {
            isWXLogin = false;
            if (!WX_CODE.equalsIgnoreCase("")) {
                if (receiveDate.get(0).get("IsCloseLoad").equalsIgnoreCase("1")) {
                    back_layout.setVisibility(View.VISIBLE);
                }
                loadWXUserInfo();
            }
        }
        // A newer bundle was flagged. Clear the cached bundle names and run ZIPTask again, which
        // loads path without cache.
        if (CheckVersionActivity.issvnresum) {
            CheckVersionActivity.issvnresum = false;
            isloadnocache = true;
            isclear = true;
            nozipname = "";
            zipname = "";
            ZitianNewsActivity.isgoback = false;
            appid = getResources().getString(R.string.appsid);
            new ZIPTask(AboutActivity.this).execute();
        }
        if (CropImageActivity.flag) {
            CropImageActivity.flag = false;
            String imagePath = CropImageActivity.imagepicPath;
            if (imagePath != null) {
                Log.i("bitmapimage", imagePath + "");
                toUploadFile(imagePath, uploadurl);
            } else {
                Toast.makeText(AboutActivity.this, getResources().getString(R.string.uploadfailed),
                        Toast.LENGTH_SHORT).show();
            }
        }
        if (inCustomView()) {
            ZitianNewsActivity.getTopvisible(false);
            ZitianNewsActivity.getBottomvisible("0");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreen();
        }
        // The share result is read from multi-process preferences and reported once with the
        // platform name. The stored state is then cleared, and it is cleared as well when nothing
        // is waiting for it.
        SharedPreferences sp = getSharedPreferences("filename", Context.MODE_MULTI_PROCESS);
        String result = sp.getString("sharestate", "");
        if (sharecallbacks != null && result.length() != 0 && platformname.length() != 0) {
            try {
                JSONObject resultobject = new JSONObject();
                resultobject.put("platform", platformname);
                resultobject.put("state", result);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("sharestate", "");
                editor.commit();
                String respose = "javascript:" + sharecallbacks + "(" + resultobject + ");";
                Log.i("abouttag", respose + "--response");
                Message mesage = new Message();
                mesage.what = 14;
                mesage.obj = respose;
                mHandler.sendMessage(mesage);
                sharecallbacks = null;
                platformname = "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("sharestate", "");
            editor.commit();
        }


        Message message = new Message();
        message.what = 100;
        message.obj = screenoreation;
        mHandler.sendMessage(message);


        // Album picks are returned to a waiting chooser. Without one they are uploaded together as
        // multipart "file" fields.
        if ((AlbumActivity.ischoosed || ShowAllPhoto.ischoosed) && Bimp.tempSelectBitmap.size() > 0) {
            AlbumActivity.ischoosed = false;
            ShowAllPhoto.ischoosed = false;
            String[] files = new String[Bimp.tempSelectBitmap.size()];
            Uri[] results = new Uri[Bimp.tempSelectBitmap.size()];
            for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                files[i] = Bimp.tempSelectBitmap.get(i).imagePath;
                Log.i("abouttag", "tempSelectBitmap" + files[i]);
                File imagefile = new File(files[i]);
                results[i] = Uri.fromFile(imagefile);
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(results);
                uploadFiles = null;
            } else {
                UploadUtil uploadUtil = UploadUtil.getInstance();
                uploadUtil.setOnUploadProcessListener(AboutActivity.this);  //设置监听器监听上传状态
                Map<String, String> params = new HashMap<String, String>();
                params.put(usernames, usernamevalues);
                params.put(userkeys, userkeyvalues);

                uploadUtil.uploadFile(files, "file", uploadurl, params);
            }
        } else if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }

    }


    private void initAnim() {
        // Both slides move by the view's own height over 300 ms: animShow rises from below,
        // animHide drops out.
        animShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);
        animShow.setDuration(300);
        animHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);
        animHide.setDuration(300);
    }

    //读取照片的base64字符转成是照片存储本地
    public String GenerateImage(String imageBase64, File f) {
        // Drops everything up to the first comma of a data URI, decodes the bytes and re-encodes
        // them as JPEG quality 90 into f. Returns a message with the path, or the save-error
        // string that SaveImage.onPostExecute checks for.
        String base64Data = imageBase64.replace(imageBase64.substring(0, imageBase64.indexOf(",") + 1), "");

        try {
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);

            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            FileOutputStream stream = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }

            return getResources().getString(R.string.picture) + f.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return getResources().getString(R.string.savepictureerror);
        }
    }

    //设置GPS定位
    private void InitLocation() {
        // A new client starts on every call. It asks for a fix every 500 ms in bd09ll coordinates
        // with addresses, and MyLocationListener stops it after the first fix.
        mLocationClient = new LocationClient(getApplicationContext());
        MyLocationListener myLis = new MyLocationListener();
        mLocationClient.registerLocationListener(myLis);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度

        option.setScanSpan(500);// 设置发起定位请求的间隔时间为500ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    public void getGps(String userid) {

        // Saves the reporting flag and user id for MyService, then starts it. The service reads
        // them from the "filename" preferences.
        SharedPreferences sp = getSharedPreferences("filename", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("isOpenGps", isOpenGps + "");
        editor.putString("main", "about");
        editor.putString("userid", userid);
        editor.commit();

        Intent intent = new Intent(this, MyService.class);
        startService(intent);

    }

    //网页调用手机分享（第三方方式
    public void showshare(String title, String url) {
        // Plain system share: "title\r\nurl" as text, with the app name used when the title is
        // empty.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, ((title == null || title.equalsIgnoreCase("")) ? getResources().getString(R.string.appname) : title) + "\r\n" + url);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.appname)));
    }

    // ShareSDK的分享功能
    private void showShare(String title, String imagurl, String abstracts, String infos, boolean issilent,
                           String platform, String share_callback) {
        // ShareSDK share. Empty title or abstract become the app name, and a non-http image URL
        // falls back to a local image path. A null platform shows the full grid. The callbacks
        // report fail, success or cancel to share_callback, except for SMS.
        AboutActivity.sharecallbacks = share_callback;
        ShowShare showshare = new ShowShare(this);
        titles = title;
        imagelurls = imagurl;
        conabstracts = abstracts;
        info = infos;
        imagePath = showshare.initImagePath(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (titles == null || titles.equalsIgnoreCase("")) {
            titles = getResources().getString(R.string.appname);
        }
        if (conabstracts == null || conabstracts.equalsIgnoreCase("")) {
            conabstracts = getResources().getString(R.string.appname);
        }
        oks.setText(conabstracts);
        if (imagelurls == null || imagelurls.equalsIgnoreCase("")
                || !(imagelurls.startsWith("http") || imagelurls.startsWith("https")))
            oks.setImagePath(imagePath);
        else
            oks.setImageUrl(imagelurls);
        oks.setTitle(titles);
        oks.setTitleUrl(info);
        oks.setUrl(info);
        oks.setComment(getResources().getString(R.string.share));
        oks.setSite(getResources().getString(R.string.appname));
        oks.setSiteUrl("http://www.appmaker.example");
        oks.setVenueName("appmaker.example");
        oks.setVenueDescription("www.appmaker.example");
        oks.setSilent(issilent);

        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable t) {
                // 失败
                if (AboutActivity.sharecallbacks != null && !ShortMessage.NAME.equals(platform.getName())) {
                    try {
                        JSONObject resultobject = new JSONObject();
                        resultobject.put("platform", platform.getName().toString());
                        resultobject.put("state", "fail");
                        String respose = "javascript:" + sharecallbacks + "(" + resultobject + ");";
                        Log.i("abouttag", respose + "--response");
                        Message mesage = new Message();
                        mesage.what = 14;
                        mesage.obj = respose;
                        mHandler.sendMessage(mesage);
                        sharecallbacks = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> arg2) {
                // 成功
                if (AboutActivity.sharecallbacks != null && !ShortMessage.NAME.equals(platform.getName())) {
                    try {
                        JSONObject resultobject = new JSONObject();
                        resultobject.put("platform", platform.getName().toString());
                        resultobject.put("state", "success");
                        String respose = "javascript:" + sharecallbacks + "(" + resultobject + ");";
                        Log.i("abouttag", respose + "--response");
                        Message mesage = new Message();
                        mesage.what = 14;
                        mesage.obj = respose;
                        mHandler.sendMessage(mesage);
                        sharecallbacks = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 取消
                if (AboutActivity.sharecallbacks != null && !ShortMessage.NAME.equals(platform.getName())) {
                    try {
                        JSONObject resultobject = new JSONObject();
                        resultobject.put("platform", platform.getName().toString());
                        resultobject.put("state", "cancel");
                        String respose = "javascript:" + sharecallbacks + "(" + resultobject + ");";
                        Log.i("abouttag", respose + "--response");
                        Message mesage = new Message();
                        mesage.what = 14;
                        mesage.obj = respose;
                        mHandler.sendMessage(mesage);
                        sharecallbacks = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    private boolean isAlive() {
        return barcheck;
    }

	private static class SSLSocketFactoryEx extends SSLSocketFactory {

		/**
		 * TLS context initialised from the default TrustManagerFactory with a null KeyStore, which
		 * means the platform's default trust store.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststore);

			// 使用系统默认的证书校验
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			sslContext.init(null, tmf.getTrustManagers(), null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException, UnknownHostException {
			return sslContext.getSocketFactory().createSocket(socket, host,
					port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
	
	
	private static HttpClient getNewHttpClient() {
		try {
			// Apache client with http on port 80 and https on 443 through SSLSocketFactoryEx,
			// HTTP/1.1, UTF-8 and a thread-safe connection manager. If setup throws, a plain
			// DefaultHttpClient is returned.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);

			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
	private void loadWXUserInfo() {
		
		if(returnDataTypes.equalsIgnoreCase("2")){
			accessUrls = accessUrls.contains("?")?accessUrls+"&code="+WX_CODE:accessUrls+"?code="+WX_CODE;
			Log.i("abouttag", accessUrls+"---");
			webView.loadUrl(accessUrls);
		}else{
			new AsyncTask<Integer, Integer, String>() {

				String isweixinstr = "";
				String openId = "";
				String wxtoken = "";
				
				@Override
				protected String doInBackground(Integer... params) {
					
					// The code is exchanged for access_token and openid, and then user info is
					// fetched. retStr is null when the exchange request fails, and then no user
					// info is requested.
					WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
					WX_API_KEYS = getResources().getString(R.string.WX_SECRET);
					String urlStr = "https://api.weixin.qq.com/sns/oauth2/access_token";
					String getStr = "appid=" + WX_APP_IDS+ "&secret=" + WX_API_KEYS+ "&code=" + WX_CODE+ "&grant_type=authorization_code";
					String urlgetStr = urlStr + "?" + getStr;
					String retStr = HttpUtil.httpsGet(urlgetStr);
					String result = null ;
					String Access_token = "";
					if(retStr != null){
						com.alibaba.fastjson.JSONObject demoJson = JSON.parseObject(retStr);
						Access_token = demoJson.getString("access_token");
						openId = demoJson.getString("openid");
						result = HttpUtil.httpsGet("https://api.weixin.qq.com/sns/userinfo?access_token=" + Access_token + "&openid=" + openId);
					}
					isWXLogin = false;
					SharedPreferences systemshard = getSharedPreferences(appid + "filename", Context.MODE_MULTI_PROCESS);
			   	    String signKey = systemshard.getString("SignKey", "");
			   	
			   	    if(receiveDate.get(0).containsKey("PigWxToken"))
			   	    	wxtoken = receiveDate.get(0).get("PigWxToken");
			   	    
			   	    if(wxtoken == null || wxtoken.length() == 0)
			   	    	wxtoken = "";
			   	    
			   	    Log.i("abouttag", accessUrls+"accessUrls");
			   	    // Type "1" posts the full user info, and other types post only the token.
			   	    // HttpUtil's reply "error" stops the page load in onPostExecute.
			   	    if(returnDataTypes.equalsIgnoreCase("1")){
			   	    	isweixinstr = HttpUtil.httpUrlConnection(accessUrls, result, openId, getApplicationContext(), signKey, retStr, wxtoken);
			   	    }
			   	    else{
			   	    	isweixinstr = HttpUtil.httpUrlConnection(accessUrls, Access_token, openId, getApplicationContext(), signKey, "false", wxtoken);
			   	    }			   	    
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					
				    
					if (result != null) {
						if (isweixinstr != null && isweixinstr.equalsIgnoreCase("error")){
							back_layout.setVisibility(View.GONE);
						}else{
							
							JSONObject demoJson = null;
							String unionId = null;
							try {
								demoJson = new JSONObject(result);
								unionId = demoJson.getString("unionid");
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							wxtoken = ((wxtoken != null) && (wxtoken.length() != 0)) ? "&appid="+wxtoken:"";
							accessUrls = accessUrls.contains("?")?accessUrls+"&openid="+openId+"&unionid="+unionId + wxtoken:accessUrls+"?openid="+openId+"&unionid="+unionId+wxtoken;
							webView.loadUrl(accessUrls);
						}
					}
				}
			}.execute();
		}
	}

	public void SetWxlogin(final String returnDataType,String loadUrl) {
		
		loginmsgApi = WXAPIFactory.createWXAPI(AboutActivity.this, null);
		SharedPreferences sh = getSharedPreferences("headbar", MODE_PRIVATE);
		boolean isweinxin = sh.getBoolean("isweinxin", false);
		
		WX_APP_IDS = getResources().getString(R.string.WX_APP_ID);
		
		returnDataTypes = returnDataType;
		
		if(isweinxin == false)
			accessUrls = loadUrl;

		isWXLogin = true;
		if (!loginmsgApi.isWXAppInstalled()){
			Toast.makeText(AboutActivity.this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
		}
		loginmsgApi.registerApp(WX_APP_IDS);
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wx_pay";
		loginmsgApi.sendReq(req);
		
	}	
	class MyAsyncTask extends AsyncTask<String, Integer, String> {
		/**
		 * Runs a page ajax request off the main thread. params[0] is the JSON spec (url, method
		 * default "get", headers, file, data) and params[1] is the callback id. The answer goes to
		 * YdbOpen.resultForCallback(id,[body,{code,msg,statuscode}]).
		 */
		FormFile formFile = null;
		private Context context;

		private Activity activity;

		String strResult = null;
		String namew = null;
		private ProgressDialog pd;

		public MyAsyncTask(Activity activity) {
			this.activity = activity;
			this.context = this.activity;
		}

		@Override
		protected String doInBackground(String... params) {
			StringBuffer sb = new StringBuffer();
			
			String json = params[0];
			String callbackId = params[1];
			if (callbackId.equalsIgnoreCase("7")) {
				System.out.println("1234");
			}
			
			if (url == null) {
				System.out.println("读取url地址失败");

			}
			int statusCode = 0;
			String contentType = "";
			// 回调结果中 msg 的提示信息
			String resultMsg = null;
			try {

				List<NameValuePair> formParams = new ArrayList<NameValuePair>();
				List<FormFile> fileList = new ArrayList<FormFile>();
				formParams = new ArrayList<NameValuePair>();
				Map<String, String> map = new HashMap<String, String>();
				JSONObject j = new JSONObject(json);
				String requestUrl = j.has("url") ? j.getString("url") : null;
				HttpPost httpPost = new HttpPost(requestUrl);
				String tag = j.has("tag") ? j.getString("tag") : null;
				String method = j.has("method") ? j.getString("method") : "get";
				String cache = j.has("cache") ? j.getString("cache") : null;
				String timeout = j.has("timeout") ? j.getString("timeout") : null;
				String dataType = j.has("dataType") ? j.getString("dataType") : null;
				String charset = j.has("charset") ? j.getString("charset") : null;
				String headers = "";
				if (j.has("headers")) {
					headers = j.getString("headers");
					JSONObject header = new JSONObject(headers);
					for (Iterator<String> v = header.keys(); v.hasNext();) {
						String hd = v.next();
						httpPost.addHeader(hd, header.getString(hd));
					}
				}
				String report = j.has("report") ? j.getString("report") : null;
				String returnAll = j.has("returnAll") ? j.getString("returnAll") : null;
				String f = "";
				String[] fName = null;
				if (j.has("file")) {
					f = j.getString("file");
					namew = f;
					// "file" is read as "{name:path,...}" split on commas and colons. For example,
					// {"photo":"/sdcard/a.jpg"} gives the form name photo and the path
					// /sdcard/a.jpg.
					fName = f
							.substring(f.indexOf("{") + 1, f.lastIndexOf("}"))
							.split(",");
					for (int v = 0; v < fName.length; v++) {
						String[] fs = fName[v].split(":");
						String fileSrc = fs[1].replaceAll("\"", "");
						File imgFile = new File(fileSrc);
						if (imgFile.exists()) {
							Uri uri = Uri.fromFile(imgFile);

							ContentResolver cr = getApplication()
									.getContentResolver();
							String ext = MimeTypeMap.getSingleton()
									.getExtensionFromMimeType(cr.getType(uri));
							String formname = fs[0].replaceAll("\"", "");
							String name = fs[1].replaceAll("\"", "");
							formFile = new FormFile(formname,
									new File(name), null, ext);
						}

					}
					httpPost.addHeader("Content-Type", "multipart/form-data");
				} else {
					httpPost.addHeader("Content-Type",
							"application/x-www-form-urlencoded");
				}
				if (j.has("data")) {
					JSONObject dataJson = new JSONObject(j.getString("data"));
					for (Iterator<String> x = dataJson.keys(); x.hasNext();) {
						String key = x.next();
						formParams.add(new BasicNameValuePair(key, dataJson.getString(key)));
						map.put(key, dataJson.getString(key));
					}

				}
				// A POST sends data as a URL-encoded form. If files were collected in picPathList,
				// it goes instead as a multipart request through SocketHttpRequester.
				if (method.equalsIgnoreCase("post")) {
					try {
						httpPost.setEntity(new UrlEncodedFormEntity(formParams,
								HTTP.UTF_8));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					if(picPathList.size() >0){
						FormFile[] fs = new FormFile[picPathList.size()];
						
						for(int v=0;v<picPathList.size();v++){
							String fileSrc = picPathList.get(v);
							File imgFile = new File(fileSrc);
							Uri uri = Uri.fromFile(imgFile);
							
							ContentResolver cr = getApplication().getContentResolver();
							String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
							String name = imgFile.getName();
							formFile = new FormFile(name, imgFile, null,ext);
							fs[v] = formFile;
						}
						

						Map result = SocketHttpRequester.post(requestUrl, map, fs);
						
						strResult = result.get("msg").toString();
						contentType = result.get("Content-Type").toString();
						statusCode = Integer.parseInt(result.get("code").toString());
						
					}
					else{
						try {
							HttpClient client = getNewHttpClient();
							HttpResponse httpResponse = client.execute(httpPost);
							statusCode = httpResponse.getStatusLine().getStatusCode();
							if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
								strResult = EntityUtils.toString(httpResponse.getEntity());
								resultMsg = "提交信息成功";
							} else {
								strResult = EntityUtils.toString(httpResponse.getEntity());
								resultMsg = "提交信息失败";
							}
							if(httpResponse.containsHeader("Content-Type")){
								contentType = httpResponse.getFirstHeader("Content-Type").toString();
							}else{
								contentType = "Content-Type:application/json;charset=utf-8";
							}
							client.getConnectionManager().shutdown();
						} catch (ClientProtocolException e) {
							resultMsg = "网络信息异常";
							e.printStackTrace();
						}catch (IOException e) {
							resultMsg = "网络信息异常";
							e.printStackTrace();
						}
					}
					
				} else {
					// GET sends only the URL and ignores data.
					HttpGet httpGet = new HttpGet(requestUrl);
					try {
						HttpClient client = getNewHttpClient();
						HttpResponse httpResponse = client.execute(httpGet);
						statusCode = httpResponse.getStatusLine().getStatusCode();
						if (httpResponse.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
							strResult = EntityUtils.toString(httpResponse.getEntity());
							resultMsg = "提交信息成功";
						} else {
							strResult = EntityUtils.toString(httpResponse.getEntity());
							resultMsg = "提交信息失败";
						}
						if(httpResponse.containsHeader("Content-Type")){
							contentType = httpResponse.getFirstHeader("Content-Type").toString();
						}else{
							contentType = "Content-Type:application/json;charset=utf-8";
						}
						client.getConnectionManager().shutdown();
						
					} catch (ClientProtocolException e) {
						resultMsg = "网络信息异常";
						e.printStackTrace();
					} catch (IOException e) {
						resultMsg = "网络信息异常";
						e.printStackTrace();
					} catch (Exception e) {
						resultMsg = "网络信息异常";
						e.printStackTrace();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
				resultMsg = "提交信息失败";
			}
			String ss = "";
			// json, xml and text bodies are passed through. Other content types become a null
			// body.
			if(contentType!=null&&contentType.length()>0){
				if(contentType.contains("json")){
					ss= strResult;
				}else if(contentType.contains("xml")){
					ss= strResult;
				}else if(contentType.contains("text")){
					ss= strResult;
				}else{
					ss = null;
				}
			}
			try {
				HashMap<String, Object> resultInfo = new HashMap<String, Object>();
				
				resultInfo.put("code", statusCode);
				resultInfo.put("msg", resultMsg);
				resultInfo.put("statuscode", statusCode);
				if (ss != null && ss.length() > 0) {
					ss = toScriptValue(ss);
				}
				ss =ss +","+ hashMapToJson(resultInfo);
				// Numeric ids stay bare and any other id is JSON-quoted: "7" stays 7, while "cb"
				// becomes "cb" in quotes.
				String callbackArg = callbackId.matches("-?\\d+") ? callbackId : JSONObject.quote(callbackId);
				String responser = "javascript:YdbOpen.resultForCallback("+callbackArg+",["+ss+"]);";
				
				// 交给 mHandler 在网页中执行回调脚本
				Message msg=new Message();
				msg.what=14;
				msg.obj=responser;
				mHandler.sendMessage(msg);
				
				scancallbackid = null;
				
			} catch (Exception e) {
				e.printStackTrace();
				
				
			}

			return sb.toString();
		}

		private String toScriptValue(String value) {
			// Valid JSON objects, arrays, numbers, booleans and null go through as code. Anything
			// else is quoted as a string. So {"a":1} stays an object, while hello becomes "hello".
			try {
				Object parsed = new JSONTokener(value).nextValue();
				if (parsed instanceof JSONObject || parsed instanceof JSONArray
						|| parsed instanceof Number || parsed instanceof Boolean
						|| parsed == JSONObject.NULL) {
					return parsed.toString();
				}
			} catch (JSONException e) {
			}
			return JSONObject.quote(value);
		}

		private String hashMapToJson(HashMap<String, Object> map) {
			 
			 // Every value is written as a quoted string. The map must be non-empty, because the
			 // trailing comma is cut with lastIndexOf. Callers here pass three entries.
			 String json = "{";
			 for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			  Map.Entry e = (Map.Entry) it.next();
			  json += "\"" + e.getKey() + "\":";
			  json += "\""+e.getValue() + "\",";
			  
			 }
			 json = json.substring(0, json.lastIndexOf(","));
			 json += "}";
			 return json;
			}

		@Override
		protected void onPostExecute(String result) {
		}
	}
	
	public void getSpecch() {
		// Free-form speech recognition (request 90). onActivityResult stores the text and onResume
		// hands it to the page.
		startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 90);
	}
	
	public void getSpeechResult() {
		// Delivers a stored speech result once, JSON-quoted, and then clears it.
		if (speechResults != null) {
			Message msg = new Message();
			msg.what = 14;
			msg.obj = "javascript:" + DoWithSpeechRecognitions + "(" + JSONObject.quote(speechResults) + ");";
			mHandler.sendMessage(msg);
			speechResults = null;
		}
	}
	

	
	public static boolean isApplicationAvilible(Context context,String appPackageName){
		// Linear scan of all installed packages, comparing names exactly.
		PackageManager pm = context.getPackageManager();
		//获取手机内所有应用
		List<PackageInfo> packageinfos = pm.getInstalledPackages(0);
		if(packageinfos != null){
			for(int i = 0; i < packageinfos.size(); i++){
				String packName = packageinfos.get(i).packageName;
				if(appPackageName.equals(packName)){
					return true;
				}
			}
		}
		return false;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the destroy callback changes state: hasSurface goes back to false.
		hasSurface = false;
	}


    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first fix after GetGPS reset poses answers the page. It stops the client,
            // calls DoWithGPSes with latitude and longitude as strings, or otherwise a
            // wx.getLocation-style result, then clears the callback.
            poses += 1;
            String latitude = location.getLatitude() + "";
            String longitude = location.getLongitude() + "";
            if (latitude == null || latitude.length() == 0) return;
            if (AboutActivity.this.poses == 1) {
                mLocationClient.stop();
                if (AboutActivity.this.DoWithGPSes != null && DoWithGPSes.length() != 0) {
                    //调用js的回调方法
                    String str = "javascript:" + DoWithGPSes + "('" + latitude + "','" + longitude + "');";
                    Message message = new Message();
                    message.what = 14;
                    message.obj = str;
                    mHandler.sendMessage(message);
                    DoWithGPSes = null;
                } else if (callfunctions != null && callfunctions.length() != 0) {
                    //调用js的微信定位方法
                    String str = "javascript:wx.resultForCallback(" + callfunctions + ",[{\"latitude\":" + latitude +
                            ",\"longitude\":" + longitude + ",\"errMsg\":\"getLocation:ok\"}]);";
                    Log.i("abouttag", str + "str");
                    Message message = new Message();
                    message.what = 14;
                    message.obj = str;
                    mHandler.sendMessage(message);
                    callfunctions = null;
                }
            }
        }
    }

    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String sdStatus = Environment.getExternalStorageState();
                String preByappname = getResources().getString(R.string.appname) + "Photo";
                // 检测sd是否可用
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    file = new File(dcimPath + "/" + preByappname);
                    if (!file.exists()) file.mkdirs();
                    if (file.exists()) {
                        if (imgurl.startsWith("http") || imgurl.startsWith("https")) {
                            String lastString = "";
                            if (imgurl.endsWith(".png") || imgurl.endsWith(".jpg") ||
                                    imgurl.endsWith(".jpeg") || imgurl.endsWith(".gif")) {
                                int pinter = imgurl.lastIndexOf(".");
                                lastString = imgurl.substring(pinter);
                                fileName = System.currentTimeMillis() + lastString;
                            } else {
                                fileName = System.currentTimeMillis() + ".jpg";
                            }
                            file = new File(dcimPath + "/" + preByappname + "/" + fileName);
                            URL url = null;
                            HttpURLConnection conn = null;
                            InputStream is = null;
                            url = new URL(imgurl);
                            conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("GET");
                            conn.setConnectTimeout(20000);
                            if (cookie != null && cookie.length() != 0) {
                                conn.setRequestProperty("Cookie", cookie);
                            }
                            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                is = conn.getInputStream();
                            }
                            byte[] bs = new byte[4096];
                            int temp = -1;
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                while ((temp = is.read(bs)) != -1) {
                                    fos.write(bs, 0, temp);
                                }
                            } finally {
                                fos.close();
                                conn.disconnect();
                            }
                            result = getResources().getString(R.string.picture) + file.getAbsolutePath();

                        } else {
                            fileName = System.currentTimeMillis() + ".jpg";
                            file = new File(dcimPath + "/" + preByappname + "/" + fileName);
                            result = GenerateImage(imgurl, file);
                        }
                    } else {
                        result = getResources().getString(R.string.permissions);
                    }
                } else {
                    result = getResources().getString(R.string.savepictureerror);
                }
            } catch (Exception e) {
                Log.i("abouttag",e+"abouttag");
                result = getResources().getString(R.string.savepictureerror);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                result = getResources().getString(R.string.savepictureerror);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Success is anything other than the two error strings. The file is then added to the
            // gallery and a media scan is broadcast. The toast always shows the result text.
            if (!s.equalsIgnoreCase(getResources().getString(R.string.savepictureerror)) &&
                    !s.equalsIgnoreCase(getResources().getString(R.string.permissions))) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                    //发送广播通知加载进相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath()));
                    AboutActivity.this.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(AboutActivity.this, s, Toast.LENGTH_SHORT).show();
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason == null) return;
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    String str = "javascript:YdbOnHome();";
                    Log.i("abouttag", str + "--");
                    Message message = new Message();
                    message.what = 14;
                    message.obj = str;
                    mHandler.sendMessage(message);
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    String str = "javascript:YdbOnTask();";
                    Log.i("abouttag", str + "--");
                    Message message = new Message();
                    message.what = 14;
                    message.obj = str;
                    mHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 提供给网页调用的 JS 接口
     */
    public class Javascript {

        /**
         * Absolute target folder of the last UnArchiveZip, which Call's "unzip" branch returns as
         * abspath.
         */
        String trgFileabs;
        private Context context;
        DataHelper db = new DataHelper(AboutActivity.this);
        String discussgroupid = "";//讨论组listid
        String token;
        /**
         * 本地图片的根目录
         */
        String sdpath = Environment.getExternalStorageDirectory().toString()
                + File.separator + getPackageName() + File.separator + "zip/"
                + getResources().getString(R.string.appsid) + "/";

        public Javascript(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        @SuppressLint("NewApi")
        public void RongyunLogin(final String user_id,final String user_name,final String token,final String portait_Uri){
            // Logs into Rong Cloud. It installs the message listeners, connects, and saves the
            // token. It sets a user-info provider that returns this user's info whatever id is
            // asked, until another bridge call replaces it.
            RongIM.getInstance().setSendMessageListener (new MySendMessageListener());
            RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
            this.token = token;
            connect(token);
            //记录token
            SharedPreferences.Editor editor =  DemoContext.getInstance().getSharedPreferences().edit();
            editor.putString("DEMO_TOKEN", this.token);
            editor.apply();
            // 设置用户信息提供者。
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                @Override
                public UserInfo getUserInfo(String userId) {

                    return new UserInfo(user_id, user_name, Uri.parse(portait_Uri));
                }

            },true);

            if(portait_Uri != null && !portait_Uri.equalsIgnoreCase("")) {
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user_id, user_name, Uri.parse(portait_Uri)));
            }
        }

        /**
         * Rong Cloud 接收消息监听
         */
        private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int i) {
                return false;
            }
        }

        /**
         * 建立与融云服务器的连接
         *
         * @param token
         */
        private void connect(final String token) {

            // Connects only in the app's main process, where the package name equals the current
            // process name.
            Log.e("hel", "connect: "+token );
            if (getApplicationInfo().packageName.equals(CrashApplication.getCurProcessName(getApplicationContext()))) {

                /**
                 * 建立与服务器的连接
                 */
                RongIM.connect(token, new RongIMClient.ConnectCallback() {

                    /**
                     * Token 错误
                     */
                    @Override
                    public void onTokenIncorrect() {
                        Log.e("hel", "--onTokenIncorrect" + userid);
                        Toast.makeText(AboutActivity.this, "即时通信token失败", Toast.LENGTH_SHORT).show();
                    }

                    /**
                     * 连接融云成功
                     * @param userid 当前 token 对应的用户 id
                     */
                    @Override
                    public void onSuccess(String userid) {
                        Log.e("hel", "--onSuccess" + userid);

                    }

                    /**
                     * 连接融云失败
                     * @param errorCode 错误码
                     */
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                        Log.e("hel", "--onError" + errorCode);
                        Toast.makeText(AboutActivity.this, "即时通信token错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * 发起单聊会话
         *
         * @param otheruserid 对方用户id
         * @param othertitle  对方的聊天名称
         * @param portraitUri
         */
        @JavascriptInterface
        public void InitiateChat(final String otheruserid, final String othertitle, final String portraitUri) {
            // Replaces the user-info provider with one for the chat partner, then opens the
            // private chat.
            if(RongIM.getInstance() != null) {
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(String userId) {
                        return new UserInfo(otheruserid, othertitle, Uri.parse(portraitUri));
                    }

                }, true);
            }
            RongIM.getInstance().startPrivateChat(AboutActivity.this, otheruserid,othertitle);
        }

        /**
         * 讨论组创建
         *
         * @param userId          用户id
         * @param discussionName  讨论组名称
         */

        @JavascriptInterface
        public void CreateDiscussGroup(final String userId, String discussionName, final String DisTargetID) {
            // Creates a discussion with one member. On success the new id is passed to the page
            // function DisTargetID in quotes.
            ArrayList<String> list = new ArrayList<>();
            list.add(userId);
            RongIM.getInstance().getRongIMClient().createDiscussion(discussionName, list,
                    new RongIMClient.CreateDiscussionCallback() {
                //讨论组ID
                String discussgroupid = null;

                /**
                 * 讨论组返回结果，返回讨论组的ID
                 * @param discussgroupids
                 */
                @Override
                public void onSuccess(String discussgroupids) {
                    discussgroupid = discussgroupids;
                    String str = "javascript:" + DisTargetID + "('" + discussgroupid + "');";
                    Message message = new Message();
                    message.what = 14;
                    message.obj = str;
                    mHandler.sendMessage(message);

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Toast.makeText(AboutActivity.this, "创建失败" + errorCode, Toast.LENGTH_SHORT).show();
                    discussgroupid = null;
                }
            });
        }

        /**
         * 更新缓存用户
         * @param userId
         * @param nickName
         * @param portraitUri
         */
        @JavascriptInterface
        public void RefreshUserInfo(String userId,String nickName,String portraitUri) {
            if(RongIM.getInstance() != null) {
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickName, Uri.parse(portraitUri)));
            }
        }

        /**
         * 打开会话列表
         */
        @JavascriptInterface
        public void SessionList() {
            if(RongIM.getInstance() != null) {
                RongIM.getInstance().startConversationList(AboutActivity.this);
            }
        }

        /**
         * 讨论组添加人 现存讨论组ID、用户id、用户昵称、用户头像
         *
         * @param discussionId    讨论组ID
         * @param userid          加入人UserId
         * @param friendNickName  加入人昵称
         * @param portraitUri     加入人头像地址
         */
        @JavascriptInterface
        public void AddDiscussGroup(String discussionId, final String userid, final String friendNickName, final String portraitUri) {
            // The discussion id is trimmed before use. The added member's info replaces the
            // user-info provider.
            ArrayList<String> list = new ArrayList<>();
            list.add(userid);
            RongIM.getInstance().getRongIMClient().addMemberToDiscussion(discussionId.trim(), list,

                    new RongIMClient.OperationCallback() {
                        public void onSuccess() {
                            Toast.makeText(AboutActivity.this, "加入成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(AboutActivity.this, "加入失败" + errorCode, Toast.LENGTH_SHORT).show();
                        }
                    });
            //设置加入用户的信息提供者
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                @Override
                public UserInfo getUserInfo(String userId) {

                    return new UserInfo(userid, friendNickName, Uri.parse(portraitUri));
                }

            }, true);
        }

        /**
         * 打开讨论组
         *
         * @param discussionId 讨论组discussionId
         * @param title        现存讨论组名称
         */
        @JavascriptInterface
        public void OpenDiscussGroup(String discussionId, String title) {
            if (RongIM.getInstance() != null) {
                RongIM.getInstance().startDiscussionChat(AboutActivity.this, discussionId, title);
            }
        }

        /**
         * 讨论组人员移除
         *
         * @param discussionId 移除人所在讨论组ID
         * @param userid       被移除人UserId
         */
        @JavascriptInterface
        public void RemoveDiscussGroup(String discussionId, String userid) {
            RongIM.getInstance().getRongIMClient().removeMemberFromDiscussion(discussionId.trim(), userid,
                    new RongIMClient.OperationCallback() {

                        public void onSuccess() {
                            Toast.makeText(AboutActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(AboutActivity.this, "移除失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        }

        /**
         * 讨论组被动接收到别人信息传递用户聊天组昵称
         *
         * @param userid
         * @param nickName
         * @param portraitUri
         */
        @JavascriptInterface
        public void IntPortraitUri(final String userid, final String nickName, final String portraitUri) {
            if (RongIM.getInstance() != null) {
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

                    @Override
                    public UserInfo getUserInfo(String userId) {

                        return new UserInfo(userid, nickName, Uri.parse(portraitUri));
                    }

                }, true);
            }

        }

        /**
         * 微信新支付
         * @param appids
         * @param partnerIds
         * @param prepayIds
         * @param noncestr
         * @param signs
         * @param timestamps
         * @param returnurls
         */
        @JavascriptInterface
        public void SetWxpaySend(String appids,String partnerIds,String prepayIds,
                                 String packageValues,String noncestr,String timestamps,
                                 String signs,String returnurls,String attach){
            // Fills a PayReq entirely from page values and sends it. iswxpaynew and returnurl are
            // kept in static fields for when the result comes back.
            iswxpaynew = true;
            returnurl = returnurls;
            WX_attach = attach;
            req = new PayReq();
            req.appId = appids;
            req.partnerId = partnerIds;
            req.prepayId = prepayIds;
            req.packageValue = packageValues;
            req.nonceStr = noncestr;
            req.timeStamp = timestamps;
            req.sign = signs;
            msgApi = WXAPIFactory.createWXAPI(context, null);
            msgApi.registerApp(appids);
            msgApi.sendReq(req);
        }

        @JavascriptInterface
        public void CiticWxPay(String appId, String partnerId,
                               String prepayId, String nonceStr, String sign, String timeStamp,String outtradeno,String attach) {
            // Like SetWxpaySend, but the package value is fixed at "Sign=WXPay".
            WX_Outtradeno = outtradeno;
            msgApi = WXAPIFactory.createWXAPI(context, null);
            WX_attach = attach;
            req = new PayReq();
            msgApi.registerApp(appId);
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            msgApi.registerApp(appId);
            msgApi.sendReq(req);
        }

        /**
         * android 客户端支付接口移植 2.0
         * @param out_trade_no
         * @param subject
         * @param body
         * @param price
         */
        @JavascriptInterface
        public void SetRSA2AlipayInfo(String out_trade_no,String subject,String body,String price){
            // Builds and signs an Alipay order from resources and the page's values. A missing
            // seller id or key shows a toast and returns. payV2 waits for the payment screen, so
            // it runs on a new thread and posts the result map to paymHandler.
            String APPID = context.getResources().getString(R.string.SELLER);
            String RSA_PRIVATE=context.getResources().getString(R.string.RSA_PRIVATE);
            String RSA2_PRIVATE = context.getResources().getString(R.string.RSA_PRIVATE);
            boolean rsa2 = (RSA_PRIVATE.length() > 0);
            if (TextUtils.isEmpty(APPID) || (TextUtils.isEmpty(RSA_PRIVATE) && TextUtils.isEmpty(RSA_PRIVATE))) {
                Toast.makeText(getApplicationContext(), "需要配置APPID | RSA_PRIVATE", Toast.LENGTH_LONG).show();
                return;
            }

            Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(AboutActivity.this.getApplicationContext(), APPID, rsa2, out_trade_no, subject, body, price);
            String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

            String privateKey = rsa2 ? RSA2_PRIVATE : RSA_PRIVATE;
            String sign = OrderInfoUtil2_0.getSign(params, privateKey, rsa2);
            final String orderInfo = orderParam + "&" + sign;

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(AboutActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    paymHandler.sendMessage(msg);
                }
            };

            // 在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();


        }

        /**
         * 使用外调app
         * @param isopenapps
         */
        @JavascriptInterface
        public void EnableOuterApp(String isopenapps){
            // Overrides the EnableOuterApp setting for this activity. "0" stops unknown schemes
            // from leaving the app.
            isopenapp = isopenapps;
        }

        /**
         * 扫描二维码
         * @param scanlocalcallbacks
         */
        @JavascriptInterface
        public void ScanLocalImg(String scanlocalcallbacks){
            // Picks an image to decode (request 80). onActivityResult sends the text to the named
            // page function.
            scanlocalcallback = scanlocalcallbacks;
            Intent intentFromGallery = new Intent();
            intentFromGallery.setAction(Intent.ACTION_PICK);
            intentFromGallery.setType("image/*"); // 设置文件类型
            intentFromGallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent intentChooser = Intent.createChooser(intentFromGallery, "请选择二维码图片");
            startActivityForResult(intentChooser, 80);
        }

        @JavascriptInterface
        public void ScanWebImg(final String scanimageurl,final String scanwebcallbacks){
            // Fetches and decodes the web image on a new thread. The text, or the error string, is
            // escaped and sent with a trailing space inside the quotes.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    String scanwebresult;
                    try{
                        scanwebresult = (DecodeImage.handleQRCodeFormBitmap(getBitmap(scanimageurl))).getText();
                    }catch (Exception e){
                        scanwebresult = getResources().getString(R.string.zxingerror);
                    }
                    String str = "javascript:" + scanwebcallbacks + "( '" + escapeJsString(scanwebresult) + " ');";
                    Log.i("abouttag", str + "--");
                    Message message = new Message();
                    message.what = 14;
                    message.obj = str;
                    mHandler.sendMessage(message);
                }
            };
            thread.start();
        }


        private String escapeJsString(String value) {
            if (value == null) return "";
            StringBuilder sb = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            return sb.toString();
        }

        @JavascriptInterface
        public void SetStatusCorlor(String colorstring){
            ZitianNewsActivity.setStatusBarCorlor(colorstring);
        }

				// Opens the url in the requested browser, falling back to the stock browser when it is not installed, else to any browser
				@JavascriptInterface
				public void OpenByBrowser(String browser,String url){
					// The component is chosen by the browser key, and unknown keys use the stock
					// browser component. If the chosen component is missing, startActivity throws
					// and the intent is retried without a component.
					Intent intent = new Intent();        
				    intent.setAction("android.intent.action.VIEW");   
				
				            Uri uri = Uri.parse(url);   
				            if (browser.equalsIgnoreCase("qq")) {
				             
				            	if(isApplicationAvilible(AboutActivity.this,"com.tencent.mtt"))
				            	{
				            		 intent.setClassName("com.tencent.mtt", "com.tencent.mtt.MainActivity");
				            	}else
				            	{
				            		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				            	}
				            	                        
							} else if (browser.equalsIgnoreCase("uc")) {
							 
							
								if(isApplicationAvilible(AboutActivity.this,"com.UCMobile"))
				            	{
									
				            		 intent.setClassName("com.UCMobile", "com.UCMobile.main.UCMobile");
				            	}else
				            	{
				            		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				            	}
							}
							 
				            else if (browser.equalsIgnoreCase("360")) {
				             
				            	
				            	if(isApplicationAvilible(AboutActivity.this,"com.qihoo.browser"))
				            	{
				            		 intent.setClassName("com.qihoo.browser", "com.qihoo.browser.launcher.LauncherActivity");
				            	}else
				            	{
				            		 intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				            	}
				            	
				            	 
				            }

				            
				            else if (browser.equalsIgnoreCase("baidu")) {
				                
				            	if(isApplicationAvilible(AboutActivity.this,"com.baidu.browser.apps"))
				            	{
				            		intent.setClassName("com.baidu.browser.apps", "com.baidu.browser.framework.BdBrowserActivity");
				            	}else
				            	{
				            		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				            	}
				            	 
				            	 
				            }


				            else if (browser.equalsIgnoreCase("opera")) {
				                
				            	if(isApplicationAvilible(AboutActivity.this,"com.oupeng.browser"))
				            	{
				            		intent.setClassName("com.oupeng.browser", "com.opera.android.OperaStartActivity");
				            	}else
				            	{
				            		intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				            	}
				            	 
				            	 
				            }
				            else {
								
							
				            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
						}
				            intent.setData(uri);
				            try {
				            	startActivity(intent);
				            } catch (android.content.ActivityNotFoundException e) {
				            	intent.setComponent(null);
				            	startActivity(intent);
				            }
				}

		// 返回app的id与创建时间（只保留数字）
		@JavascriptInterface
		public void GetAppInfo(String callback) {
			
			SharedPreferences preferences=getSharedPreferences("filename",Context.MODE_PRIVATE);
			
			// R.string.appsid must be numeric, because it is parsed to an int. createtime keeps
			// only its digits.
			int appid = Integer.parseInt(getResources().getString(R.string.appsid)); 
			String createtime = preferences.getString("createtime", "");
			if(createtime!=null&&createtime.length()!=0){
				String regEx="[^0-9]";
				Pattern p = Pattern.compile(regEx); 
				Matcher m = p.matcher(createtime);
				createtime=m.replaceAll("").trim();
			}
			
			
			try {
				JSONObject Json = new JSONObject();
				Json.put("createtime", createtime);
				Json.put("appid", appid);
				String response = "javascript:" + callback + "(" + Json + ");";
				Log.i("abouttag", response+"--response");
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} catch (Exception e) {
			}
			
			
		}
		
		@JavascriptInterface
		public void screenOrientation( String str) {
			
			// Saved so onResume can apply it again, then sent to the main thread as message 100.
			screenoreation=str;
			
			Log.i("abouttag", str+"--str");
			// handled by mHandler on the main thread

			Message msg0 = new Message();
			msg0.what = 100;
			msg0.obj = str;
			mHandler.sendMessage(msg0);
	
			
		}
		
		@JavascriptInterface
		public void IsShowLandcape(String str) {
		
			// Any value other than "1" makes onShowCustomView ignore video full screen.
			// onPageStarted sets it back to "1".
			isShowLandcape=str;
			Log.i("abouttag", isShowLandcape+"javascript");
		}
		
		@JavascriptInterface
		public void copyPasteboardText( String str) {
			
			Log.i("abouttag", "复制粘贴");
			// Puts the text on the clipboard through the old text ClipboardManager.
			ClipboardManager clipboard=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(str);

			
		}
		
		
		
		
		@JavascriptInterface
		public void statusBarHidden(String str)  {
			// Turns on per-page full-screen handling and passes "0" or "1" on.
			statusBarHidden = true;
			isfullscreen=str;
			if(str.equalsIgnoreCase("0")){
				
				ZitianNewsActivity.setfullscreen("0");
			}else {
				
				ZitianNewsActivity.setfullscreen("1");
			}
		}
		@JavascriptInterface
		public void SetBrightness(String lights) {
			
			// 判断是否开启了自动亮度调节 
			ContentResolver resolver = getContentResolver();
			if(BrightnessTools.isAutoBrightness(resolver))
			{
				// 开启了自动调节，强制停用了
				BrightnessTools.stopAutoBrightness(AboutActivity.this);
			}

			
		    double li =Double.parseDouble(lights);
			BrightnessTools.getScreenBrightness(AboutActivity.this);
			
			//　设置当前程序亮度
			int newb=(int) (li * 255.0);
			BrightnessTools.setBrightness(AboutActivity.this,  newb);
			
			BrightnessTools.saveBrightness(resolver, newb);
		}
		
		@JavascriptInterface
		public void SetFontSize() {
			// Dialogs must be built on the UI thread, which is why this goes through
			// runOnUiThread. Each option sets the web text size and closes the dialog.
			runOnUiThread(new Runnable() {
			@Override
			public void run() {

			RelativeLayout dia_re = (RelativeLayout) LayoutInflater.from(
					AboutActivity.this).inflate(R.layout.layout_size, null);

			build = new AlertDialog.Builder(AboutActivity.this).create();
			build.setCancelable(false);

			build.show();
			build.getWindow().setContentView(dia_re);

			TextView xiaohao = (TextView) build.findViewById(R.id.xiaohao);
			TextView zhonghao = (TextView) build.findViewById(R.id.zhonghao);
			TextView biaozhun = (TextView) build.findViewById(R.id.biaozhun);
			TextView dahao = (TextView) build.findViewById(R.id.dahao);
			TextView tedahao = (TextView) build.findViewById(R.id.tedahao);
			RelativeLayout dialogcancel = (RelativeLayout) build
					.findViewById(R.id.dialogcancel);

			dialogcancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					build.dismiss();
				}
			});

			xiaohao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.SMALLEST);
					build.dismiss();
				}
			});

			zhonghao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.SMALLER);

					build.dismiss();
				}
			});

			biaozhun.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.NORMAL);
					build.dismiss();
				}
			});

			dahao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.LARGER);

					build.dismiss();
				}
			});

			tedahao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					settings.setTextSize(WebSettings.TextSize.LARGEST);
					build.dismiss();
				}
			});

			}
			});
		}
		
		@JavascriptInterface
		public void IsReloadPreviousPage(String isReloadFlag) {
			Log.i("issReloadPreviousPage", isReloadFlag+"aboutisreloadflag");
			// Read in onResume: "1" reloads, and a longer value is loaded as a URL.
			issReloadPreviousPage=isReloadFlag;
		}




		@JavascriptInterface
		public void Call(String fun, final int callBack, String param) throws Exception {
			// Single entry point for storage, file and network calls, chosen by fun. Each branch
			// answers with YdbOpen.resultForCallback(callBack,[{status,msg,...}]) through message
			// 14. Surrounding quotes on plain string parameters are stripped, so "\"t1\"" becomes
			// t1.
			db = new DataHelper(context);
			int callbackNum=callBack;
			Log.i("abouttag", "call"+fun);
			if (fun.equals("ajax")) {
				String[] arg = {param,String.valueOf(callbackNum) };
				new MyAsyncTask(AboutActivity.this).execute(arg);
			} else if (fun.equals("tabexist")) {
				Log.i("abouttag", "tabexist");
				String tableNameStr = param;
				if (tableNameStr.startsWith("\"")) {
					tableNameStr = tableNameStr.substring(tableNameStr.indexOf("\"") + 1,tableNameStr.lastIndexOf("\""));
				}
				Boolean status = IsTableExist(tableNameStr);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback(" + callbackNum+ ",[{status:" + status + ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("execsql")) {
				Log.i("abouttag", "execsql");
				String sqlStr = param;
				if (sqlStr.startsWith("\"")) {
					sqlStr = sqlStr.substring(sqlStr.indexOf("\"") + 1,sqlStr.lastIndexOf("\""));
				}
				Boolean status = Execute(sqlStr);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback(" + callbackNum+ ",[{status:" + status + ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("query")) {
				String sqlStr = param;
				if (sqlStr.startsWith("\"")) {
					sqlStr = sqlStr.substring(sqlStr.indexOf("\"") + 1,sqlStr.lastIndexOf("\""));
				}
				// A query result is inserted unquoted as data, so Query's JSON text becomes part
				// of the script.
				String list = Query(sqlStr);
				String msg = list != null ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:true,data:" + list+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("dbopen")) {
				Log.i("abouttag", "dbopen");
				String dbNameStr = param;
				if (dbNameStr.startsWith("\"")) {
					dbNameStr = dbNameStr.substring(dbNameStr.indexOf("\"") + 1,dbNameStr.lastIndexOf("\""));
				}
				Boolean status = Open(dbNameStr);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("dbclose")) {
				String dbNameStr = param;
				if (dbNameStr.startsWith("\"")) {
					dbNameStr = dbNameStr.substring(dbNameStr.indexOf("\"") + 1,dbNameStr.lastIndexOf("\""));
				}
				Boolean status = Close(dbNameStr);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("direxist")) {
				String absPath = param;
				Boolean status = DirectoryExists(absPath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback(" + callbackNum+ ",[{status:" + status + ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("mkdir")) {
				String absPath = param;
				Boolean status = CreateDir(absPath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback(" + callbackNum+ ",[{status:" + status + ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("createfile")) {
				String filePath = param;
				Boolean status = CreateFile(filePath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback(" + callbackNum+ ",[{status:" + status + ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("fileexist")) {
				String filePath = param;
				Boolean status = FileExists(filePath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback(" + callbackNum+ ",[{status:" + status + ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("deldir")) {
				String dirPath = param;
				Boolean status = DeleteDir(dirPath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback(" + callbackNum+ ", [{status:" + status + ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			} else if (fun.equals("delfile")) {
				String filePath = param;
				Boolean status = DeleteFile(filePath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("copyto")) {
				JSONObject jsonParam = new JSONObject(param);
				String sourcePath = jsonParam.has("src")? jsonParam.getString("src") : "";
				String targetPath = jsonParam.has("trg")? jsonParam.getString("trg") : "";
				Boolean status = CopyTo(sourcePath, targetPath);
				
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ", [{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("moveto")) {
				JSONObject jsonParam = new JSONObject(param);
				String sourcePath = jsonParam.has("src")? jsonParam.getString("src") : "";
				String targetPath = jsonParam.has("trg")? jsonParam.getString("trg") : "";
				Boolean status = MoveTo(sourcePath, targetPath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ", [{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("rendir")) {
				JSONObject jsonParam = new JSONObject(param);
				String sourcePath = jsonParam.has("src")? jsonParam.getString("src") : "";
				String targetPath = jsonParam.has("trg")? jsonParam.getString("trg") : "";
				Boolean status = RenameDir(sourcePath, targetPath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ", [{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("renfile")) {
				JSONObject jsonParam = new JSONObject(param);
				String sourcePath = jsonParam.has("src")? jsonParam.getString("src") : "";
				String targetPath = jsonParam.has("trg")? jsonParam.getString("trg") : "";
				Boolean status = RenameFile(sourcePath, targetPath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ", [{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("readdir")) {
				String dirPath = param;
				String list = ReadDir(dirPath);
				String msg = list != null ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:true,data:" + list+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("readalltext")) {
				// File text is JSON-quoted before it goes into the script. A read failure gives
				// content null and msg "失败".
				String filePath = param;
				String text = null;
				try {
					text = ReadAllText(filePath);
				} catch (IOException e) {
				}
				text = text != null ? JSONObject.quote(text) : null;
				String msg = text != null ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:true,content:" + text+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("fileopen")) {
				String filePath = param;
				String info = FileOpen(filePath);
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[\""+ info + "\"]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("appendtext")) {
				String info = param;
				Boolean status = AppendText(info);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("fileclose")) {
				String filePath = param;
				Boolean status = FileClose(filePath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("zip")) {
				String filePath = param;
				Boolean status = ArchiveZip(filePath);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ", [{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("unzip")) {
				String filePath = param;
				Boolean status = UnArchiveZip(filePath);	
				if (status) {
					String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"成功\",abspath:" + "\"" + trgFileabs+ "\"}]);";
					Message msg0 = new Message();
					msg0.what = 14;
					msg0.obj = response;
					mHandler.sendMessage(msg0);
				}else {
					String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"失败\",abspath:" + "\"" + null+ "\"}]);";
					Message msg0 = new Message();
					msg0.what = 14;
					msg0.obj = response;
					mHandler.sendMessage(msg0);
				}
			}
			else if (fun.equals("writealltext")) {
				String info = param;
				Boolean status = WriteAllText(info);
				String msg = status == true ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:" + status+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("netstate")) {
				// state is the NetState code. msg is "成功" for every code NetState returns, since
				// all of them are below 4.
				int state = NetState();
				String msg = state < 4 ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:true,state:" + state+ ",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("relpath2abspath")) {
				String info = param;
				String path = RelPath2AbsPath(info);
				String msg = (path!=null) ? "成功" : "失败";
				String response = "javascript:YdbOpen.resultForCallback("+ callbackNum + ",[{status:true,path:\"" + path+ "\",msg:" + "\"" + msg + "\"}]);";
				Message msg0 = new Message();
				msg0.what = 14;
				msg0.obj = response;
				mHandler.sendMessage(msg0);
			}
			else if (fun.equals("download")) {
				String info = param;
				// Download answers the page itself from its callbacks, so nothing is sent here.
				Download(info, callbackNum+"");
			}
		}

		
		// 交给MyAsyncTask处理
		@JavascriptInterface
		public void Ajax(String fileName, String url) {
			// The first argument is used as the request spec and the second as the callback id.
			String[] arg = { fileName, url };
			new MyAsyncTask(AboutActivity.this).execute(arg);
		}

		// 判断表是否存在
		@JavascriptInterface
		public boolean IsTableExist(String tableName) {
			return db.tabIsExist(tableName);
		}

		// 执行sql语句
		@JavascriptInterface
		public boolean Execute(String sqlStr) {
			return db.executeSQL(sqlStr);
		}

		// 查询数据
		@JavascriptInterface
		public String Query(String sqlStr) {
			return db.readSqlInfo(sqlStr, null);
		}

		private boolean insideBase(String path) {
			// The base and the target are made canonical. The target must equal the base or lie
			// below base + separator, so "../x" or a sibling such as "<base>2/x" gives false. An
			// IOException also gives false.
			try {
				String base = new File(sdpath).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				return target.equals(base)
						|| target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@JavascriptInterface
		public boolean DirectoryExists(String dirpath) {
			String path = sdpath + dirpath.replace("\"", "").trim();
			if (insideBase(path) && new File(path).exists()) {
				return true;
			}
			return false;
		}

		@JavascriptInterface
		public boolean CreateDir(String dirpath) {
			// Returns false when the folder already exists. Otherwise it creates all missing
			// parents and reports true.
			File fil = new File(sdpath + dirpath.replace("\"", "").trim());
			boolean falg = false;
			if (!insideBase(fil.getPath())) {
				return falg;
			}
			if (fil.exists()) {
				return falg;
			}
			fil.mkdirs(); // 目录不存在的情况下，创建目录。
			falg = true;
			return falg;
		}

		@JavascriptInterface
		public boolean CreateFile(String strParam) throws JSONException {
			JSONObject paramMap = new JSONObject(strParam);
			String filepath = null;
			if (paramMap.has("path")) {
				filepath = paramMap.getString("path").replace("\"", "").trim();
			}
			String content = null;
			if (paramMap.has("default")) {
				content = paramMap.getString("default");
			}
			String encoding = "utf-8";
			if (paramMap.has("encoding")) {
				encoding = paramMap.getString("encoding");
			}
			try {
				String fullpath = sdpath + filepath;
				if (!insideBase(fullpath)) {
					return false;
				}
				String folder = fullpath.substring(0,
						fullpath.lastIndexOf("/"));
				File destDir = new File(folder);
				if (!destDir.exists()) {
					destDir.mkdirs();
				}
				File myFilePath = new File(sdpath + filepath);

				if (!myFilePath.exists()) {
					myFilePath.createNewFile();
				}
				java.nio.charset.Charset charset = java.nio.charset.Charset.forName(encoding);
				OutputStreamWriter oWriter = new OutputStreamWriter(
						new FileOutputStream(myFilePath), charset);
				BufferedWriter writer = new BufferedWriter(oWriter);
				writer.write(content == null ? "" : content);
				writer.close();
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@JavascriptInterface
		public boolean FileExists(String dirpath) {
			String path = sdpath + dirpath.replace("\"", "").trim();
			if (insideBase(path) && new File(path).exists()) {
				return true;
			}
			return false;
		}

		@JavascriptInterface
		public boolean DeleteDir(String dirpath) {
			// Quotes become spaces and are then trimmed away, so "\"a/b\"" becomes "a/b".
			String Path = sdpath + dirpath.replace("\"", " ").trim();
			if (!insideBase(Path)) {
				return false;
			}
			File file = new File(Path);
			return DeleteDirectory.deleteDir(file);
		}

		@JavascriptInterface
		public boolean DeleteFile(String dirpath) {
			String path = sdpath + dirpath.replace("\"", " ").trim();
			if (!insideBase(path)) {
				return false;
			}
			return DeleteDirectory.doDeleteEmptyDir(path);
		}

		@JavascriptInterface
		public boolean CopyTo(String srcdirpath, String trgdirpath) {
			String srcpath = sdpath + srcdirpath.replace("\"", "").trim();
			String trgpath = sdpath + trgdirpath.replace("\"", "").trim();
			if (!insideBase(srcpath) || !insideBase(trgpath)) {
				return false;
			}
			if (CopyFileOperate.copyFile(srcpath, trgpath)) {
				return true;
			}
			return false;
		}

		@JavascriptInterface
		public boolean MoveTo(String srcdirpath, String trgdirpath) {
			// Creates both parent folders, then renames. renameTo returns false when the move
			// fails, such as across file systems.
			String scrpath = sdpath + srcdirpath.replace("\"", "").trim();
			String trgpath = sdpath + trgdirpath.replace("\"", "").trim();
			if (!insideBase(scrpath) || !insideBase(trgpath)) {
				return false;
			}
			String srcdir = scrpath.substring(0, scrpath.lastIndexOf("/"));
			String trgdir = trgpath.substring(0, trgpath.lastIndexOf("/"));
			File trgD = new File(trgdir);
			if (!trgD.exists()) {
				trgD.mkdirs();
			}
			File srcD = new File(srcdir);
			if (!srcD.exists()) {
				srcD.mkdirs();
			}
			File srcfile = new File(scrpath);
			File trgfile = new File(trgpath);
			return srcfile.renameTo(trgfile);
		}

		@JavascriptInterface
		public boolean RenameDir(String srcdirpath, String trgdirpath) {
			String srcpath = sdpath + srcdirpath.replace("\"", "").trim();
			String trgpath = sdpath + trgdirpath.replace("\"", "").trim();
			if (!insideBase(srcpath) || !insideBase(trgpath)) {
				return false;
			}
			if (RenameFileOperate.renameDirectory(srcpath, trgpath)) {
				return true;
			}
			return false;
		}

		@JavascriptInterface
		public boolean RenameFile(String srcdirpath, String trgdirpath) {
			String srcpath = sdpath + srcdirpath.replace("\"", "").trim();
			String trgpath = sdpath + trgdirpath.replace("\"", "").trim();
			if (!insideBase(srcpath) || !insideBase(trgpath)) {
				return false;
			}
			if (RenameFileOperate.renameFile(srcpath, trgpath)) {
				return true;
			}
			return false;
		}

		@JavascriptInterface
		public String ReadDir(String strParam) throws JSONException {
			JSONObject paramMap = new JSONObject(strParam);
			String sDirectory = null;
			if (paramMap.has("path")) {
				sDirectory = paramMap.getString("path").replace("\"", "").trim();
			}
			if (paramMap.has("filetype")) {
				String fileType = paramMap.getString("filetype");
			}
			String sd = sdpath + sDirectory.replace("\"", "").trim();
			if (!insideBase(sd)) {
				return null;
			}
			File filepath = new File(sd);
			String[] fileLi = filepath.list();
			if (fileLi == null) {
				return null;
			}
			HashMap head = new HashMap();
			java.util.ArrayList fileList = new ArrayList<HashMap<String, Object>>();
			for (int K = 0; K < fileLi.length; K++) {
				java.util.HashMap<String, Object> map = new HashMap<String, Object>();
				File files = new File(sd + File.separator + fileLi[K]);
				String Name = null;
				String IsDir = null;
				String ModifyDate = null;
				String FileSize = null;
				if (files.isDirectory()) {
					Name = files.getName();
					Calendar cd = Calendar.getInstance();
					long timelong = files.lastModified();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					cd.setTimeInMillis(timelong);
					ModifyDate = formatter.format(cd.getTime());
					IsDir = "yes";
				} else {
					Name = files.getName();
					Calendar cd = Calendar.getInstance();
					long timelong = files.lastModified();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					cd.setTimeInMillis(timelong);
					ModifyDate = formatter.format(cd.getTime());
					FileSize = CopyFileOperate.FormetFileSize(files.length());
					IsDir = "no";
				}
				map.put("Name", Name);
				map.put("ModifyDate", ModifyDate);
				map.put("IsDir", IsDir);
				map.put("FileSize", FileSize);
				fileList.add(map);
			}
			String returnval = null;
			if (fileList.size() > 0) {
				returnval = HashmapToJson.toJson(fileList);
			}
			return returnval;
		}

		@JavascriptInterface
		public String ReadAllText(String strParam) throws JSONException,
				IOException {
			// Expects {"filepath":..,"encoding":..} with UTF-8 as the default. A path outside
			// sdpath gives null.
			JSONObject paramMap = new JSONObject(strParam);
			String filepath = null;
			if (paramMap.has("filepath")) {
				filepath = paramMap.getString("filepath").replace("\"", "")
						.trim();
			}
			String encoding = "utf-8";
			if (paramMap.has("encoding")) {
				encoding = paramMap.getString("encoding");
			}
			String fullpath = sdpath + filepath.replace("\"", "").trim();
			if (!insideBase(fullpath)) {
				return null;
			}
			return ReadFromFile.read(fullpath, encoding);
		}
		@JavascriptInterface
		public String FileOpen(String strParam) throws JSONException,
				IOException {			 
			// Returns sdpath joined with filepath as given, quotes included. It does not open
			// anything.
			JSONObject paramMap = new JSONObject(strParam);
			String filepath = null;
			if (paramMap.has("filepath")) {
				filepath = paramMap.getString("filepath");
			}
			if (paramMap.has("encoding")) {
				String encoding = paramMap.getString("encoding");
			}
			return sdpath + filepath;
		}

		@JavascriptInterface
		public boolean AppendText(String strParam) throws JSONException,
				IOException {
			// Expects {"filepath":..,"appendtext":..,"encoding":..}. The trailing true asks
			// ReadFromFile.write to append, while WriteAllText leaves it out.
			JSONObject paramMap = new JSONObject(strParam);
			String filepath = null;
			if (paramMap.has("filepath")) {
				filepath = paramMap.getString("filepath").replace("\"", "").trim();
			}
			String content = null;
			if (paramMap.has("appendtext")) {
				content = paramMap.getString("appendtext");
			}
			String encoding = "UTF-8";
			if (paramMap.has("encoding")) {
				encoding = paramMap.getString("encoding");
			}
			String fullpath = sdpath + filepath.replace("\"", "").trim();
			if (!insideBase(fullpath)) {
				return false;
			}
			return ReadFromFile.write(fullpath, content, encoding, true);
		}

		@JavascriptInterface
		public boolean ArchiveZip(String strParam) throws JSONException,
				ZipException {
			 
			// Zips the named files and every file in dirname whose name ends with one of the
			// ";"-separated types. For example,
			// {"dirname":"docs","files":"[\"a.txt\"]","filetype":".jpg;.png","targetname":"out.zip"}
			// writes sdpath/docs/out.zip. Any listed name outside sdpath gives false.
			JSONObject paramMap = new JSONObject(strParam);
			String dirname1 = null;

			if (paramMap.has("dirname")) {
				dirname1 = paramMap.getString("dirname").replace("\"", "");
			}
			String[] filenames = null;
			if (paramMap.has("files")) {
				String arryfiles = paramMap.getString("files");
				int psition = arryfiles.indexOf("[") + 1;
				int psition1 = arryfiles.lastIndexOf("]");
				arryfiles = arryfiles.substring(psition, psition1);

				filenames = arryfiles.split(",");
			}

			String[] filetype = null;
			if (paramMap.has("filetype")) {
				String ftype = paramMap.getString("filetype");
				filetype = ftype.split(";");
			}
			String password = null;
			if (paramMap.has("password")) {
				password = paramMap.getString("password");
			}
			String trgfile = null;
			if (paramMap.has("targetname")) {
				trgfile = paramMap.getString("targetname").replace("\"", "").trim();
			}

			String srcdir = sdpath + dirname1;
			String zippath = sdpath + dirname1 + File.separator + trgfile;
			if (!insideBase(srcdir) || !insideBase(zippath)) {
				return false;
			}
			File file = new File(srcdir);
			File[] fs = file.listFiles();
			ArrayList<String> arrfilePaths = new ArrayList<String>();
			if (filenames != null && filenames.length > 0) {
				for (int i = 0; i < filenames.length; i++) {
					String entrypath = srcdir + File.separator
							+ filenames[i].replace("\"", "");
					if (!insideBase(entrypath)) {
						return false;
					}
					arrfilePaths.add(entrypath);
				}
			}

			if (filetype != null && fs != null) {
				for (int i = 0; i < filetype.length; i++) {
					for (int j = 0; j < fs.length; j++) {
						if ((fs[j].isFile())
								&& fs[j].getName().endsWith(filetype[i])) {
							arrfilePaths.add(fs[j].getAbsolutePath());
						}
					}
				}
			}

			return CompressUtil
					.AddFilesDeflateComp(arrfilePaths, zippath, password);
		}

		@JavascriptInterface
		public boolean UnArchiveZip(String strParam) throws JSONException,
				ZipException {
			// Expects {"filename":..,"trgdir":..,"password":..}. The target folder is kept in
			// trgFileabs for the reply, and the result is true when at least one file was
			// extracted.
			JSONObject paramMap = new JSONObject(strParam);
			String filename = null;
			String trgdir = null;
			if (paramMap.has("filename")) {
				filename = paramMap.getString("filename");
			}
			String password = null;
			if (paramMap.has("password")) {
				password = paramMap.getString("password");
			}
			if (paramMap.has("trgdir")) {
				trgdir = paramMap.getString("trgdir");
			}
			filename = sdpath + filename.replace("\"", "").trim();
			trgFileabs = sdpath + trgdir.replace("\"", "").trim();
			if (!insideBase(filename) || !insideBase(trgFileabs)) {
				return false;
			}
			File[] fl = CompressUtil.unzip(filename, trgFileabs, password);
			if (fl.length > 0) {
				return true;
			}
			return false;
		}

		@JavascriptInterface
		public boolean WriteAllText(String strParam) throws JSONException {
			// Expects {"filepath":..,"filecontent":..,"encoding":..} and replaces the file's
			// content.
			JSONObject paramMap = new JSONObject(strParam);
			String filepath = null;
			if (paramMap.has("filepath")) {
				filepath = paramMap.getString("filepath").replace("\"", "")
						.trim();
			}
			String content = null;
			if (paramMap.has("filecontent")) {
				content = paramMap.getString("filecontent");
			}
			String encoding = "utf-8";
			if (paramMap.has("encoding")) {
				encoding = paramMap.getString("encoding");
			}
			if (!insideBase(sdpath + filepath)) {
				return false;
			}
			return ReadFromFile.write(sdpath + filepath,
					content, encoding);
		}

		
		@JavascriptInterface
		public String Download(String strParam, final String callbackId) throws JSONException {  
			// Downloads url to sdpath + trgname, deleting any existing file first. The reply comes
			// later from the callbacks, with the saved path on success.
			JSONObject paramMap = new JSONObject(strParam);
			String url = null;
			if (paramMap.has("url")) {
				url = paramMap.getString("url").replace("\"", "").trim();
			}
			String trgname = null;
			if (paramMap.has("trgname")) {
				trgname = paramMap.getString("trgname").replace("\"", "").trim();
			}
			String fullname = sdpath + trgname;
			if (!insideBase(fullname)) {
				return null;
			}
			File destDir = new File(fullname.substring(0,
					fullname.lastIndexOf("/") + 1));
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			final String lastpath = fullname.substring(0, fullname
					.lastIndexOf("/") + 1)
					+ trgname.substring(trgname.lastIndexOf("/") + 1,
							trgname.length());
			File filet = new File(lastpath);
			if (filet.exists()) {
				filet.delete();
			}
			FinalHttp httpUtils = new FinalHttp();
			// 定义回调
			AjaxCallBack<File> callBack = new AjaxCallBack<File>() {
				@Override
				public void onStart() {
					super.onStart();
					Toast.makeText(getApplicationContext(),
							R.string.downloadstart, Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// Progress is current/count as a whole percent: 250 of 1000 gives 25. A zero
					// or finished current shows 100.
					int percent = 100;
					if (current == count || current == 0)
						percent = 100;
					else {
						float m = (float) current / count;
						percent = (int) (m * 100);
					}
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(R.string.progress)
									+ percent + "%", Toast.LENGTH_SHORT)
							.show();
				}
				@Override
				public void onSuccess(File t) {
					super.onSuccess(t);
					Toast.makeText(getApplicationContext(),
							R.string.downloadsuccess, Toast.LENGTH_SHORT)
							.show();
					HashMap hmparam = new HashMap();
					hmparam.put("code", "200");
					hmparam.put("msg", "下载成功");
					hmparam.put("statuscode", "200");
					String errormsg = hashMapToJson(hmparam);
					final String strResult = "{status:true,fileName:\""
							+ lastpath + "\"}, " + errormsg;
					webView.loadUrl("javascript:YdbOpen.resultForCallback("+callbackId+",[" + strResult + "]);");

				}
				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// handle is assigned when download returns, so it refers to this request's
					// handler by the time a failure arrives.
					handle.stop();
					Toast.makeText(getApplicationContext(),
							R.string.downloadfail, Toast.LENGTH_SHORT)
							.show();
					if (!NetUtil.detect(AboutActivity.this)) {
						if (!NetUtil.isNetworkConnected(AboutActivity.this)) {
							Toast.makeText(
									AboutActivity.this,
									getResources().getString(
											R.string.networkavailable),
									Toast.LENGTH_SHORT).show();
						}
					}
					HashMap hmparam = new HashMap();
					hmparam.put("code", "0");
					hmparam.put("msg", "下载失败");
					hmparam.put("statuscode", "0");
					String errormsg = hashMapToJson(hmparam);
					final String strResult = "{status:false,fileName:\""
							+ null + "\"}, " + errormsg;
					webView.loadUrl("javascript:YdbOpen.resultForCallback("+callbackId+",[" + strResult + "]);");

				}

			};
			// 调用接口
			handle = httpUtils.download(url, lastpath, true, callBack);
			return callbackId;
			 
		}

		public String hashMapToJson(HashMap map) {
			// Same contract as MyAsyncTask.hashMapToJson: values become quoted strings and the map
			// must not be empty.
			String string = "{";
			for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				string += "\"" + e.getKey() + "\":";
				string += "\"" + e.getValue() + "\",";
			}
			string = string.substring(0, string.lastIndexOf(","));
			string += "}";
			return string;
		}

		@JavascriptInterface
		public int NetState() {
			// Returns 1 on Wi-Fi when NetUtil.detect succeeds. Otherwise, with
			// NetUtil.isNetContected true, it returns 3 if detect succeeds and 2 if not. With no
			// connection it returns 0.
			if (NetUtil.isWifiContected(context)) {
				if (NetUtil.detect(context)) {
					return 1;
				} else {
					if (NetUtil.isNetContected(context)) {
						if (NetUtil.detect(context)) {
							return 3;
						} else {
							return 2;
						}
					} else {
						return 0;
					}
				}

			} else {
				if (NetUtil.isNetContected(context)) {
					if (NetUtil.detect(context)) {
						return 3;
					} else {
						return 2;
					}
				} else {
					return 0;
				}
			}
		}

		@JavascriptInterface
		public String RelPath2AbsPath(String reltivepath) {
			// Joins sdpath and the relative path without any checks.
			return sdpath + reltivepath.replace("\"", "").trim();
		}

		@JavascriptInterface
		public void getTitleContent(String content) {
			// A YDBSetTitle title wins. The empty-title marker is ignored, and "找不到网页" is shown as
			// the error string.
			myPageTitle = "";
			// 当标题不为空时，使用原来的标题
			if (YDBtitle == null || YDBtitle.length() == 0) {
				if (content != null
						&& !content.equalsIgnoreCase("页面标题为空")) {
					myPageTitle = content;
					// 获取到的标题是“找不到网页”时，改用错误提示文字
					if (myPageTitle.equalsIgnoreCase("找不到网页")) {
						myPageTitle = getResources().getString(
								R.string.error);
					}
					newmypagetitle = myPageTitle;
				}
				ZitianNewsActivity.setmaintitle(myPageTitle);
			}
		}

		// 打开图片
		@JavascriptInterface
		public void openImage(String nowuri, String imgurl) {
			// Opens ShowWebImageActivity with the image list built by addImageClickListner and the
			// clicked src.
			Intent intent = new Intent();
			intent.putExtra("image", nowuri);
			intent.putExtra("imgurl", imgurl);
			intent.setClass(context, ShowWebImageActivity.class);
			context.startActivity(intent);
		}

		@JavascriptInterface
		public void OpenWithSafari(String weburl) {
			// Opens the URL in whatever app handles VIEW, and ignores failure.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(weburl));
				startActivity(intent);
			} catch (Exception lo) {

			}

		}
		@JavascriptInterface
		public void IsFixedBottomMenu(String isfixMenuHeight) {			
			if(ZitianNewsActivity.isfix){
				ZitianNewsActivity.getisFixKeyboard(isfixMenuHeight);
			}
		}
		@JavascriptInterface
		public void PushMsgConfig(String appId){
			// Registers the push app id. The two-argument form also sends the returned code to the
			// page, with a trailing space inside the quotes.
			HttpDataUtils.PushMsgConnection(appId, AboutActivity.this);
		} 
		
		
		@JavascriptInterface
		public void PushMsgConfig(String appId,String callBack){
			String realcode = HttpDataUtils.PushMsgConnection(appId, AboutActivity.this);
			String callback="javascript:"+callBack+"( '"+realcode+" ');";
			Message msg = new Message();
			msg.what = 14;
			msg.obj = callback;
			mHandler.sendMessage(msg);
		}
		@JavascriptInterface
		public void SetWxpayInfo(String body, String reserved, String totalFee,
				String outTradeNo, String priceAppId) {			 
				// Places the unified order from the app, signs it with WX_API_KEY and posts it. It
				// then builds a client PayReq from the returned prepay_id with a fresh nonce and
				// timestamp, signs that too and sends it. The HTTP post runs on the thread that
				// called the bridge.
				msgApi = WXAPIFactory.createWXAPI(context, null);
			    WX_APP_ID = getResources().getString(R.string.WX_APP_ID);			 	
			    WX_MCH_ID = getResources().getString(R.string.WX_MCH_ID);
			    WX_API_KEY = getResources().getString(R.string.WX_API_KEY);			 
				WX_Outtradeno=outTradeNo;
				WX_attach=priceAppId;
	            
 
			req = new PayReq();
			sb = new StringBuffer();

			msgApi.registerApp(WX_APP_ID);

			String url = String
					.format("https://api.mch.weixin.qq.com/pay/unifiedorder");

			// 统一预下单交互业务
			// 准备统一预下单交互的xml参数

			String entity = null;

			StringBuffer buffer = null;
			try {
				// 生成随机串
				String nonceStr = Util.genNonceStr();
				buffer = new StringBuffer();
				buffer.append("</xml>");
				List<NameValuePair> packageParams = new LinkedList<NameValuePair>();

				packageParams.add(new BasicNameValuePair("appid", WX_APP_ID));
				packageParams.add(new BasicNameValuePair("attach", priceAppId));
				packageParams.add(new BasicNameValuePair("body", body));
				packageParams.add(new BasicNameValuePair("mch_id", WX_MCH_ID));
				packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
				packageParams.add(new BasicNameValuePair("notify_url", getResources().getString(
						R.string.WX_notify_url)));
				packageParams.add(new BasicNameValuePair("out_trade_no",
						outTradeNo));
				packageParams.add(new BasicNameValuePair("spbill_create_ip",
						"127.0.0.1"));
//				 BigDecimal类型（商品价格）
				BigDecimal amountBigDecimal = new BigDecimal(totalFee);
				// 将元格式转换成分
				BigDecimal amounCentBigDecimal = amountBigDecimal
						.multiply(new BigDecimal("100"));
				// 将BigDecimal类型转换成Int类型
				int amountInt = Double.valueOf(
						amounCentBigDecimal.doubleValue()).intValue();
				
				// totalFee is in yuan and is sent in fen: "0.01" gives 1 and "12.5" gives 1250.
				// Going through double and intValue drops any fraction of a fen, so "12.345" gives
				// 1234.
				packageParams.add(new BasicNameValuePair("total_fee", String
						.valueOf(amountInt)));
				packageParams.add(new BasicNameValuePair("trade_type", "APP"));

				String sign = Util.genPackageSign(packageParams,WX_API_KEY);
				packageParams.add(new BasicNameValuePair("sign", sign));

				entity = Util.toXml(packageParams);
			} catch (Exception e) {
				Log.e("TAG", "genProductArgs fail, ex = " + e.getMessage());
			}

			Log.e("orion", entity);
			// 调用生成预定单的方法
			byte[] buf = Util.httpPost(url, entity);
			String content = new String(buf);
			Log.e("orion", content);
			resultunifiedorder = Util.decodeXml(content);

			/*
			 * 调起微信支付插件
			 */
			sb.append("prepay_id\n" + resultunifiedorder.get("prepay_id")
					+ "\n\n");

			req.appId = WX_APP_ID;
			req.partnerId = WX_MCH_ID;
			// 预支付的订单
			req.prepayId = resultunifiedorder.get("prepay_id");
			// 扩展字段
			req.packageValue = "Sign=WXPay";
			// 随机串
			req.nonceStr = Util.genNonceStr();
			req.timeStamp = String.valueOf(Util.genTimeStamp());

			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", req.appId));
			signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
			signParams.add(new BasicNameValuePair("package", req.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
			signParams
					.add(new BasicNameValuePair("timestamp", req.timeStamp));
			req.sign = Util.genAppSign(signParams,WX_API_KEY);

			sb.append("sign\n" + req.sign + "\n\n");

			Log.e("orion", signParams.toString());

			msgApi.registerApp(WX_APP_ID);
			msgApi.sendReq(req);
			// A return_msg that does not contain "OK" is shown as a toast after sending.
			if (resultunifiedorder.containsKey("return_msg")) {
				String return_msg = resultunifiedorder.get("return_msg");
				if (return_msg != null && return_msg.length() > 0) {
					if (!return_msg.contains("OK")) {
						Toast.makeText(getApplication(), return_msg,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		
		// 微信登录
		@JavascriptInterface
		public void WXLogin(String returnDataTypes, String accessUrls){	 
			SetWxlogin( returnDataTypes, accessUrls);
		}
		
		@JavascriptInterface
		public void GetDeviceInformation(String callBackMethodName){
			// Sends the telephony device id. When that is empty, DeviceUtils' unique id is sent
			// instead, with a trailing space inside the quotes.
			TelephonyManager telephonyManager=(TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
			String DeviceId=telephonyManager.getDeviceId();
			if(DeviceId==null||DeviceId.length()==0){
				DeviceId=DeviceUtils.getUniqueDeviceId();
			}
			String data="javascript:"+callBackMethodName+"( '"+DeviceId+" ');";
			Message msg=new Message();
			msg.what=14;
			msg.obj=data;
			mHandler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void SingleShare(String ischina,String conabstract,String sharepic,String sharelink,String sharetypes,String sharecallbacks){
			
			// sharetypes 0 to 5 map to Wechat, WechatMoments, SinaWeibo, QQ, QZone and
			// ShortMessage. Other numbers share nothing, and a non-number throws.
			switch(Integer.parseInt(sharetypes)){
			case 0:
				showShare(ischina, sharepic,conabstract, sharelink, false, Wechat.NAME,sharecallbacks);
			    break;
			case 1:
				showShare(ischina, sharepic, conabstract, sharelink, false, WechatMoments.NAME,sharecallbacks);
				break;
			case 2:
				showShare(ischina, sharepic, conabstract, sharelink, false, SinaWeibo.NAME,sharecallbacks);
				break;
			case 3:
				showShare(ischina, sharepic, conabstract, sharelink, false, QQ.NAME,sharecallbacks ); 
				break;
			case 4:
			    showShare(ischina, sharepic, conabstract, sharelink, false, QZone.NAME,sharecallbacks); 
				break;
			case 5:
				showShare(ischina, sharepic, conabstract, sharelink, false, ShortMessage.NAME,sharecallbacks);
				break;
			}
		}
		
		@JavascriptInterface
		public void Share(String sharetitle,String conabstract,String sharepic,String sharelink){
			// The link defaults to the current URL and the title to the page title. Title and
			// abstract are URL-decoded. While the wechats resource still holds its placeholder,
			// the plain system share is used.
			try{	
				String title;
				if(sharelink!=null&&!sharelink.equalsIgnoreCase("")){
					title = sharelink;
				}else{
					title = webView.getUrl();
				}
				String shareTitle;
				if(sharetitle!=null&&!sharetitle.equalsIgnoreCase("")){
					shareTitle =getURLDecoder(sharetitle);
				}else{
					shareTitle =myPageTitle;
				}
				if(conabstract.length()!=0){
				    conabstract =getURLDecoder(conabstract);	
				   }
				if(getResources().getString(R.string.wechats).equalsIgnoreCase("YOUR_WECHAT_APP_ID")){
				  showshare(shareTitle, title);
				}else{
					showShare(shareTitle,sharepic,conabstract,title,false,null,null);
				}
			   }catch(Exception e){
				    e.printStackTrace();
			   }
		    }
		
		@JavascriptInterface
		public void Share(String sharetitle,String conabstract,String sharepic,String sharelink,String sharecallbacks){
			try{	
				String title;
				if(sharelink!=null&&!sharelink.equalsIgnoreCase("")){
					title = sharelink;
				}else{
					title = webView.getUrl();
				}
				String shareTitle;
				if(sharetitle!=null&&!sharetitle.equalsIgnoreCase("")){
					shareTitle =getURLDecoder(sharetitle);
				}else{
					shareTitle =myPageTitle;
				}
				if(conabstract.length()!=0){
				    conabstract =getURLDecoder(conabstract);	
				   }
				if(getResources().getString(R.string.wechats).equalsIgnoreCase("YOUR_WECHAT_APP_ID")){
				  showshare(shareTitle, title);
				}else{
					showShare(shareTitle,sharepic,conabstract,title,false,null,sharecallbacks);
				}
			   }catch(Exception e){
				    e.printStackTrace();
			   }
		    }
		
		@JavascriptInterface
		 public void ClearCache(){//清除缓存
			 // Only shows the confirm dialog. Clearing happens when the user confirms (showDialog
			 // type 2).
			 showDialog(AboutActivity.this, 2);
		 }

		@JavascriptInterface
		 public void GetCacheSize(String callBackMethodName){//获取缓存
			 // Calls the hidden PackageManager.getPackageSizeInfo by reflection and reports the
			 // cache size. Above 1 MiB it is given in M with two decimals (3145728 gives "3.00M"),
			 // otherwise in KB (2048 gives "2.00KB").
			 GetCacheSizes=callBackMethodName;
				// 获得包管理器
				PackageManager pm;
				String pakName = getPackageName();
				if (pakName != null) {// 判断是否存在安装包名
					try {
						pm = context.getPackageManager();
						try {
							// 通过反射机制获得该隐藏方法
							Method getPackageSizeInfo = pm.getClass().getMethod(
									"getPackageSizeInfo",
									new Class[] { String.class, IPackageStatsObserver.class });
							getPackageSizeInfo.invoke(pm, new Object[] { pakName,
									new IPackageStatsObserver.Stub() {// 可实现的观察方法通过回调获得结果。
										public void onGetStatsCompleted( PackageStats pStats, boolean succeeded) throws RemoteException {
											long cacheSize = pStats.cacheSize;
											String sizes="";
											if(cacheSize>1048576){
												sizes = String.format("%.2f", cacheSize
														/ (1048576.0))
														+ "M";
											}else{
											sizes = String.format("%.2f", cacheSize
													/ (1024.0))
													+ "KB";
										    }
											String datas="javascript:"+GetCacheSizes+"( '"+sizes+" ');";
											Message msg=new Message();
											msg.what=14;
											msg.obj=datas;
											mHandler.sendMessage(msg);
										}
									} });
						} catch (Exception e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
					}
				}
			
		 }
		
		@JavascriptInterface
		public void SetTitleColor(String titleColor){//设置标题颜色
			ZitianNewsActivity.setmaintitlecolor(titleColor);
		}
		@JavascriptInterface
		public void Scan(){//二维码
			
			Intent scanintent=new Intent(AboutActivity.this,CaptureActivity.class);
			startActivity(scanintent);
		}

		@JavascriptInterface
		public void GetScan(String DoWithScan){//有返回值的二维码
			// The callback name goes on the intent and is kept in DoWithScans. onResume sends the
			// result once CaptureActivity.flag is set.
			DoWithScans=DoWithScan;
			Intent scanintent=new Intent(AboutActivity.this,CaptureActivity.class);
			scanintent.putExtra("DoWithScan", DoWithScan);
			startActivity(scanintent);
		}

		@JavascriptInterface
		public void GetHalfScan(String callBackMethodName,String top,String heights){//现在扫一扫
			Log.i("abouttag", "GetHalfScan");
			// top and heights are dp values converted to px. A missing height defaults to 54% of
			// the screen width: 1080 px gives 583.
			float scale = getResources().getDisplayMetrics().density;
			if(top!=null&&top.length()!=0&&!top.equalsIgnoreCase("0")){
				margintopheight = (int) (Integer.parseInt(top) * scale + 0.5f);
			}else{
				margintopheight=0;
			}
			if(heights!=null&&heights.length()!=0&&!heights.equalsIgnoreCase("0")){
				height = (int) (Integer.parseInt(heights) * scale + 0.5f);
			}else{
				 DisplayMetrics dm = getResources().getDisplayMetrics(); 
			     int screenWidth = dm.widthPixels; 
				 height = (int) ((screenWidth*0.9)*0.6);		
			}
			DoWithScans=callBackMethodName;
			mHandler.sendEmptyMessage(19);
		}
		
		@JavascriptInterface
		public void CloseScan(){//现在扫一扫关闭功能
			mHandler.sendEmptyMessage(20);
		}
		
		@JavascriptInterface
		public void SetHardware(String ishardwares){//是否改为硬编码
			ishardwareas=ishardwares;
		 }
		
		@JavascriptInterface
		public void SetHeadBar(String headbars){//设置顶部导航可见性；
			// headbar holds the page's choice, and isbarcheck keeps it until the next navigation.
			// With global settings active, the delay applies it after setYDB has run for this
			// page.
			headbar=headbars;//0为无效，1为有效;
			isbarcheck=true;
			if(isSetGlobal){//先检测每个url,然后再检测总体的
				mHandler.sendEmptyMessageDelayed(5, 500);
		}else{
			mHandler.sendEmptyMessage(5);
		}
		}
		@JavascriptInterface
		public void SetHeadBar(String headbars,String titleColor,String barHH,String sides){//设置顶部导航可见性；
			headbar=headbars;//0为无效，1为有效;
			isbarcheck=true;
			if(isSetGlobal){//先检测每个url,然后再检测总体的
				mHandler.sendEmptyMessageDelayed(5, 500);
		    }else{
			     mHandler.sendEmptyMessage(5);
		    }
			ZitianNewsActivity.setmaintitlecolor(titleColor);
			ZitianNewsActivity.setTitleBarHeight(barHH, sides);
		}
		@JavascriptInterface
		public void SetMenuBar(String BarTypes,String heights,String cornerR,String cornerL,String callBackMethodName){//设置菜单；
			// Sets the bar geometry, then calls the page back at once with no arguments.
			ZitianNewsActivity.setBottomBarHeight(heights,cornerR,cornerL);
			if(callBackMethodName!=null&&callBackMethodName.length()!=0){
				 Message msg=new Message();
				 msg.what=14;
				 msg.obj="javascript:"+callBackMethodName+"();";
				 mHandler.sendMessage(msg);
			 }
		}

		@JavascriptInterface
		public void SetDragRefresh(String DrageRefresh,String RefreshType,String callBackMethodName){//设置是否刷新的功能
			// RefreshType "0" clears isRefreshtype and any other value sets it. The third argument
			// goes to mHandler as message 108.
			if(DrageRefresh.equalsIgnoreCase("0")){//无字
				refresh="0";
				isrefresh=true;
			}
			else{//有字
				refresh="1";
			    isrefresh=false;
			}
			if(RefreshType.equalsIgnoreCase("0")) {
				isRefreshtype=false;
			}else{
				isRefreshtype=true;
			}
			Message msg=new Message();
			msg.what=108;
			msg.obj=callBackMethodName;
			mHandler.sendMessage(msg);
		}
		@JavascriptInterface
		public void IsShareSet(String shareset){//设置是否有分享权限
			ZitianNewsActivity.setshareset(shareset);	
		}
		
		@JavascriptInterface
		public void SetReturnButtonMode(String backMode){
			// "0" hides the back arrow. Any other value lets it follow history.
			if(backMode.equalsIgnoreCase("0")){
				isnewback=false;
		  	}else{
			     isnewback=true;
		  	}
			if(isnewback&&isbackimage){
				ZitianNewsActivity.getbackimage(true);
			}else{
				ZitianNewsActivity.getbackimage(false);
			}
		}

		@JavascriptInterface
		public void ImageViewState(String isImageViewer){
			// Takes effect at the next onPageFinished, and onPageStarted clears it, so the page
			// must call it for each load.
			if(isImageViewer.equalsIgnoreCase("0")){
				imageviewstate=false;
		  	}else{
		  		imageviewstate=true;
		  	}
		}

		@JavascriptInterface
		public void SetMenuBar(String menubars){//设置菜单是否可见；
			menubar=menubars;
			ZitianNewsActivity.getBottomvisible(menubar);
		}
		
		@JavascriptInterface
		public void SetMoreButton(String hasMoreButton){//设置更多按钮是否可见
			// Remembered in jsmorebutton so onResume applies it again over the settings value.
			isjsmorebutton=true;
			jsmorebutton=hasMoreButton;
		    ZitianNewsActivity.getimageset(hasMoreButton);
		}
		
		@JavascriptInterface
		public void isRightMenu(String ishidden){//设置右侧按钮是否可以点击，防止多次点击
				if(ishidden.equalsIgnoreCase("0")){
					ZitianNewsActivity.isRightMenu=false;
				}else{
					ZitianNewsActivity.isRightMenu=true;
				}
				ZitianNewsActivity.getimageset(jsmorebutton);
		}
		@JavascriptInterface
		public void MenuBarAutoHide(String menuhide){//设置每个页面浏览时失效；
			// "0" turns auto-hide off and restores both bars at once. Any other value turns it on
			// for the swipe logic in dispatchTouchEvent.
			if(menuhide.equalsIgnoreCase("0")){
				ismenuautos=false;
				ZitianNewsActivity.getTopvisible(isheadbar);
				if(isbarchecked){
					ZitianNewsActivity.getTopvisible(isheadbar);
					}
				if(isSetGlobal){
					ZitianNewsActivity.getTopvisible(isbar);
				   }
				if(isbarcheck){
					ZitianNewsActivity.getTopvisible(isheadbar);
				}
				ZitianNewsActivity.getBottomvisible(menubar);
			}else{
				ismenuautos=true;
			}
		}
		@JavascriptInterface
		public void SetDragRefresh(String DrageRefresh){//设置是否刷新的功能
			if(DrageRefresh.equalsIgnoreCase("0")){//无字
				refresh="0";
				isrefresh=true;
			}
			else{//有字
				refresh="1";
			    isrefresh=false;
			}
   		}

		@JavascriptInterface
		  public void SetGlobal(String headBar,String drageRefresh,String headBarException,String dragRefreshException,
				  String CashTime,String CashTimeUnit,String BackKeyUseType,String ShowCloseButton,String otherParam){
			  // Stores the global bar and refresh rules and saves them to the "headbar"
			  // preferences. otherParam is comma separated: [0] close label, [1] cookie flag ("1"
			  // makes ExitApp remove session cookies), [2] background colour. For example,
			  // "Close,1,#ffffff".
			  BackKeyUseTypes=BackKeyUseType;
			  isSetGlobal=true;
			  HeadBars=headBar;
			  DrageRefreshs=drageRefresh;
			  HeadBarExceptionLists=headBarException;
			  DragRefreshExceptionLists=dragRefreshException;
			  if(HeadBars.equalsIgnoreCase("0")){
				isbar=false;
				ZitianNewsActivity.getTopvisible(isbar);
			  }else{
			   isbar=true;
			   ZitianNewsActivity.getTopvisible(isbar);
			}
				  otherparam=otherParam.split(",");
				 if(otherparam.length>2) {
					 backgroundcolors=otherparam[2];
					 mHandler.sendEmptyMessage(7);
				 }
				SharedPreferences config=context.getSharedPreferences("headbar", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit=config.edit();
				edit.putString("HeadBars",HeadBars);
				edit.putString("CashTimes", CashTime);
				edit.putString("CashTimeUnits", CashTimeUnit);
				edit.putString("BackKeyUseTypes",BackKeyUseTypes);
				edit.putString("ShowCloseButton",ShowCloseButton);
				edit.putString("otherparam", otherparam[0]);
				edit.putString("backgroundcolors", backgroundcolors);
			 if(otherparam.length>1) {
				 edit.putString("cookie", otherparam[1]);
			 }else{
				 edit.putString("cookie", "0");
			 }
				edit.commit();
		
				 if(DrageRefreshs.equalsIgnoreCase("0")){//无字
					 refresh="0";
					 isrefresh=true;
				 }
				 else{//有字
					 refresh="1";
					 isrefresh=false;
				 }

		  }

		@JavascriptInterface
		 public void   SetBgColor(String backgroundcolor){//设置背景色
			 // Any string Color.parseColor accepts, applied on the main thread through message 7.
			 backgroundcolors=backgroundcolor;
			 mHandler.sendEmptyMessage(7);
		 }

		@JavascriptInterface
		  public void SpeechRecognition(String DoWithSpeechRecognition){//语音识别
			 DoWithSpeechRecognitions=DoWithSpeechRecognition;
			 getSpecch();
		  }

		@JavascriptInterface
		  public void GetGPS(String DoWithGPS){//获取本地GPS
		  	 // On Android 6 and later, without location permission, permission is only requested,
		  	 // so the page must call again after granting it.
		  	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String[] perms = { "android.permission.ACCESS_FINE_LOCATION"};
					if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
						poses=0;
						DoWithGPSes=DoWithGPS;
						InitLocation();
					} else {
						AndPermission.with(context)
								.runtime()
								.permission("android.permission.ACCESS_FINE_LOCATION")
								.start();
					}
				}else{
						poses=0;
						DoWithGPSes=DoWithGPS;
						InitLocation();
				}

		  }
		  
		  @JavascriptInterface
		  public void GetClientIDOfGetui(String callBackMethodName){//获取用来接收通知消息的id
			  // A missing client id is sent as a single space, which arrives as "  " because of
			  // the trailing space inside the quotes.
			  SharedPreferences config=getSharedPreferences("filename", MODE_PRIVATE);
			  String GtclientID=config.getString("clientid", " ");
			  String data="javascript:"+callBackMethodName+"( '"+GtclientID+" ');";
				Message msg=new Message();
				msg.what=14;
				msg.obj=data;
				mHandler.sendMessage(msg);
		  }
		@JavascriptInterface
		  public void ShowTopRightMenu(){//显示顶部横线右侧功能菜单
		      ZitianNewsActivity.gettopmenu();	  
		  }
		@JavascriptInterface
		  public void PopUp(String CellIndexString,String imgeUrlString){//地图上打点
		  	// Parallel comma lists: "0,3" with "2,7" gives tab 0 a badge of 2 and tab 3 a badge of
		  	// 7. Indexes beyond the tab count are still stored but not shown, and one toast
		  	// reports them. counts needs at least as many items as indexes.
		  	String[] indexes=CellIndexString.split(",");
			String[] counts=imgeUrlString.split(",");
		    int indexnum=0;
			for(int i=0;i<indexes.length;i++){
				getMap(indexes[i],counts[i]);
				if(Integer.parseInt(indexes[i])<infosorts.size()){
					ZitianNewsActivity.getqipao(indexes[i],counts[i]);
				}else {
					indexnum++;
					if(indexnum==1) {
						Toast.makeText(AboutActivity.this,R.string.Indexnum,Toast.LENGTH_SHORT).show();
					}
				}
			}
		  }
		@JavascriptInterface
		  public void OpenGPS(String DoWithGPS){//向服务器请求GPS坐标;
		  	// Server reporting only runs when the GpsPostUrl resource is set. Otherwise a toast
		  	// asks for the server path.
		  	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String[] perms = { "android.permission.ACCESS_FINE_LOCATION"};
					if (EasyPermissions.hasPermissions(AboutActivity.this, perms)) {
		               if(getResources().getString(R.string.GpsPostUrl).length()!=0){
		                    isOpenGps=true;
		                    getGps(DoWithGPS);
		                }else{
			                  Toast.makeText(AboutActivity.this,R.string.severpath, Toast.LENGTH_SHORT).show();
		                    }
					} else {
						AndPermission.with(context)
								.runtime()
								.permission("android.permission.ACCESS_FINE_LOCATION")
							    .start();
					}
				}else {
						if (getResources().getString(R.string.GpsPostUrl).length() != 0) {
							isOpenGps = true;
							getGps(DoWithGPS);
						} else {
							Toast.makeText(AboutActivity.this, R.string.severpath, Toast.LENGTH_SHORT).show();
						}
				}

		  }
		@JavascriptInterface
		  public void CloseGPS(){//关闭GPS上报;
		  	 // Saves reporting as off and starts MyService again with an empty user id.
		  	 if(getResources().getString(R.string.GpsPostUrl).length()!=0){
		     isOpenGps=false;
		     getGps("");
	    }
	}
		@JavascriptInterface
		  public void GoBack(){//返回上一页；
			// Both are handled on the main thread: 12 goes back one page, 13 returns to the home
			// path.
			mHandler.sendEmptyMessage(12);  
		  }
		@JavascriptInterface
		  public void GoTop(){//回到顶部；
			mHandler.sendEmptyMessage(13);  
		  }

		@JavascriptInterface
		  public void UploadImage(String uploadUrl,String showFun,String usernameValue,String userKeyValue,String isCut,
				  String cutWidth,String cutHeight,String sourceType,String istouploados){//拍照照片上传;
			  // Form fields come as "name:value", for example "uid:42". Anything other than
			  // exactly one colon keeps the previous field. A target file path (length > 2) skips
			  // the form fields, since nothing is posted.
			  String[] username=usernameValue.split(":");
			  String[] userkey=userKeyValue.split(":");
			  istouploads=istouploados;
			  if(istouploads.length()>2){
				  showFunS=showFun;
				  uploadurl=uploadUrl;
				  IsCutS=isCut;
				  CutWidthS=cutWidth;
				  CutHeightS=cutHeight;
				  isupload=true;
				  sourceTypes=sourceType;
				  mHandler.sendEmptyMessage(6);
			  }else{
				  if(username.length==2){
					  usernames=username[0];
					  usernamevalues=username[1];
					}
				  if(userkey.length ==2){
					  userkeys=userkey[0];
					  userkeyvalues=userkey[1];
					}
				  showFunS=showFun;
				  uploadurl=uploadUrl;
				  IsCutS=isCut;
				  CutWidthS=cutWidth;
				  CutHeightS=cutHeight;
				  isupload=true;
				  sourceTypes=sourceType;
				  mHandler.sendEmptyMessage(6);
		      }
		  }

		@JavascriptInterface
		  public void UploadImage(String uploadUrl,String showFun,String usernameValue,String userKeyValue,String isCut,
				  String cutWidth,String cutHeight){//拍照照片上传;
			  // Short form: always a multipart upload ("1") with all three sources offered.
			  istouploads="1";
			  String[] username=usernameValue.split(":");
			  String[] userkey=userKeyValue.split(":");
			  if(username.length==2){
			      usernames=username[0];
			      usernamevalues=username[1];
				}
			  if(userkey.length ==2){
				  userkeys=userkey[0];
				  userkeyvalues=userkey[1];
				}
			  showFunS=showFun;
			  uploadurl=uploadUrl;
			  IsCutS=isCut;
			  CutWidthS=cutWidth;
			  CutHeightS=cutHeight;
			  isupload=true;
			  sourceTypes="0";
			  mHandler.sendEmptyMessage(6);
		  }
        /**
         * 退出应用程序并关闭定位服务
         */
        @JavascriptInterface
        public void ExitApp() {
            // Stops the location service unless reporting is on, removes session cookies when
            // SetGlobal's cookie flag is "1", and clears the saved global settings. commit()
            // writes them synchronously before the process is killed.
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "filename", Activity.MODE_PRIVATE); // 私有数据
            String isOpenGps = sharedPreferences.getString("isOpenGps", "");
            String cookieFlag = getSharedPreferences("headbar", Activity.MODE_PRIVATE).getString("cookie", "");
            if (!isOpenGps.equalsIgnoreCase("true")) {
                final Intent intent = new Intent(AboutActivity.this,
                        MyService.class);
                stopService(intent);
            }

            if (cookieFlag.equalsIgnoreCase("1")) {
                CookieSyncManager.createInstance(AboutActivity.this);
                CookieSyncManager.getInstance().startSync();
                CookieManager.getInstance().removeSessionCookie();
            }

            SharedPreferences setpreferences = getSharedPreferences("headbar",
                    Activity.MODE_PRIVATE); // 私有数据
            SharedPreferences.Editor editor = setpreferences.edit();
            editor.putString("HeadBars", "");
            editor.putString("BackKeyUseTypes", "");
            editor.putString("ShowCloseButton", "");
            editor.putString("otherparam", "");
            editor.putString("cookie", "");
            editor.putString("backgroundcolors", "");
            editor.commit();
            SysApplication.getInstance().exit();
            android.os.Process.killProcess(android.os.Process.myPid());
            finish();

        }

        @JavascriptInterface
        public void GetWifiSsid(final String wifiCallBack) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The system returns the SSID in double quotes, which are removed before it is sent
            // with a trailing space.
            String ssid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
            String data = "javascript:" + wifiCallBack + "( '" + ssid + " ');";
            Message msg = new Message();
            msg.what = 14;
            msg.obj = data;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void QQLogin(String location) {
        }

        @JavascriptInterface
        public void OpenBluetooth() {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }

        @JavascriptInterface
        public void SetAlipayInfo(String partner, String seller,
                                  String rSAPrivate, String rSAPublic) {
        }

        /**
         * 导航效果方法 RAnim 导航进入动画 C4Anim 导航消失动画
         */
        @JavascriptInterface
        public void AnimationWay(String RAnim, String C4Anim) {
            // 0 to 3 choose the enter pair (R1/R2) and the exit pair (R3/R4). Other numbers keep
            // the current ones, and a non-number throws.
            switch (Integer.parseInt(RAnim)) {
                case 0:
                    R1 = com.oblarel.YdbDev.appbywta.R.anim.from_left_right_in;
                    R2 = com.oblarel.YdbDev.appbywta.R.anim.from_left_right_out;
                    break;
                case 1:
                    R1 = com.oblarel.YdbDev.appbywta.R.anim.from_down_up_in;
                    R2 = com.oblarel.YdbDev.appbywta.R.anim.from_down_up_out;
                    break;
                case 2:
                    R1 = com.oblarel.YdbDev.appbywta.R.anim.from_up_down_in;
                    R2 = com.oblarel.YdbDev.appbywta.R.anim.from_up_down_out;
                    break;
                case 3:
                    R1 = com.oblarel.YdbDev.appbywta.R.anim.from_right_left_in;
                    R2 = com.oblarel.YdbDev.appbywta.R.anim.from_right_left_out;
                    break;
            }
            switch (Integer.parseInt(C4Anim)) {
                case 0:
                    R3 = com.oblarel.YdbDev.appbywta.R.anim.from_right_left_in;
                    R4 = com.oblarel.YdbDev.appbywta.R.anim.from_right_left_out;
                    break;
                case 1:
                    R3 = com.oblarel.YdbDev.appbywta.R.anim.from_up_down_in;
                    R4 = com.oblarel.YdbDev.appbywta.R.anim.from_up_down_out;
                    break;
                case 2:
                    R3 = com.oblarel.YdbDev.appbywta.R.anim.from_left_right_in;
                    R4 = com.oblarel.YdbDev.appbywta.R.anim.from_left_right_out;
                    break;
                case 3:
                    R3 = com.oblarel.YdbDev.appbywta.R.anim.from_down_up_in;
                    R4 = com.oblarel.YdbDev.appbywta.R.anim.from_down_up_out;
                    break;
            }
        }

        @JavascriptInterface
        public void OpenNewWindow() {
            // Takes effect at the next link, which shouldOverrideUrlLoading opens in
            // NewAboutActivity before clearing the flag.
            isopennewwindow = true;
        }


        @JavascriptInterface
        public boolean Close(String url) {
            return true;
        }

        @JavascriptInterface
        public boolean FileClose(String url) {
            return true;
        }

        @JavascriptInterface
        public boolean IsOpen(String url) {
            return true;
        }

        @JavascriptInterface
        public boolean Open(String url) {
            return true;
        }

        /**
         * Rong Cloud 发送消息监听
         */
        private class MySendMessageListener implements
                RongIM.OnSendMessageListener {

            /**
             * Logs what kind of message was sent. false is returned for every message, and onSend
             * passes each message through unchanged.
             */
            @Override
            public boolean onSent(io.rong.imlib.model.Message message,
                                  RongIM.SentMessageErrorCode sentMessageErrorCode) {
                if (message.getSentStatus() == io.rong.imlib.model.Message.SentStatus.FAILED) {
                    if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM) {
                        // 不在聊天室
                    } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION) {
                        // 不在讨论组
                    } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
                        // 不在群组
                    } else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
                        // 你在他的黑名单中
                    }
                }
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {// 文本消息
                    TextMessage textMessage = (TextMessage) messageContent;
                    Log.d("TAG", "onSent-TextMessage:" + textMessage.getContent());
                } else if (messageContent instanceof ImageMessage) {// 图片消息
                    ImageMessage imageMessage = (ImageMessage) messageContent;
                    Log.d("TAG", "onSent-ImageMessage:" + imageMessage.getRemoteUri());
                } else if (messageContent instanceof VoiceMessage) {// 语音消息
                    VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                    Log.d("TAG", "onSent-voiceMessage:" + voiceMessage.getUri().toString());
                } else if (messageContent instanceof RichContentMessage) {// 图文消息
                    RichContentMessage richContentMessage = (RichContentMessage) messageContent;
                    Log.d("TAG", "onSent-RichContentMessage:" + richContentMessage.getContent());
                } else {
                    Log.d("TAG", "onSent-其他消息，自己来判断处理");
                }
                return false;
            }

            @Override
            public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
                return message;
            }
        }

    }


    class Downloaddoc extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... myparams) {
            String filename = docpath.substring(docpath.lastIndexOf("/") + 1,
                    docpath.length());
            savewordpath = Environment.getExternalStorageDirectory() + "/"
                    + getPackageName() + "/doc";
            File savewordfile = new File(savewordpath);
            if (!savewordfile.exists()) {
                savewordfile.mkdirs();
            }
            savewordpath = savewordpath + "/" + filename;
            File myDoFile = new File(savewordpath);
            // 如果取消不再下载
            if (isCancelled()) {
                return null;
            }
            String backvalue = "下载失败";
            try {
                URL url = new URL(docpath);
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("GET");
                // 设置连接阻断时间
                httpConn.setConnectTimeout(20000);
                int responseCode = httpConn.getResponseCode();
                httpConn.getContentLength();
                InputStream instream = null;
                // 当HTTP返回码为200时连接成功
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // 读取服务器返回的文件
                    instream = httpConn.getInputStream();
                }
                int len;
                byte[] buffer = new byte[4096];
                FileOutputStream fileout = new FileOutputStream(myDoFile);
                try {
                    while (!isCancelled() && (len = instream.read(buffer)) != -1) {
                        fileout.write(buffer, 0, len);
                    }
                } finally {
                    fileout.close();
                    httpConn.disconnect();
                }
                backvalue = "下载成功";
                return backvalue;
            } catch (Exception e) {
                return backvalue;
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
                return backvalue;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadtext.setText("下载中");
            if (isCancelled()) {
                return;
            }
        }

        @Override
        protected void onPostExecute(String downloadResult) {
            // The label is the dialog's state: "打开" after success and "重新下载" after failure. The
            // confirm button reads it.
            if (downloadResult.equalsIgnoreCase("下载成功")) {
                downloadtext.setText("打开");

            } else {
                downloadtext.setText("重新下载");
            }
        }

    }

    private class ZIPTask extends AsyncTask<String, Integer, String> {

        private Context context;

        public ZIPTask(Context context) {
            this.context = context;
        }

        /**
         * onPreExecute方法用于在执行后台任务前做一些UI操作
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String SvnVersions = getResources().getString(
                    R.string.YDBsvnversion);
            // 上一个版本
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "filename", Activity.MODE_PRIVATE); // 私有数据
            String SvnOnlineVersions = sharedPreferences.getString(
                    "SvnOnlineVersions", "");
            if (SvnOnlineVersions.length() == 0) {
                SvnOnlineVersions = "0";
            }
            // 如果版本大于上一个版本，删除资源文件下的WWW文件夹
            float localVersion = Float.parseFloat(SvnVersions);
            float onlineVersion = Float.parseFloat(SvnOnlineVersions);
            if (localVersion > onlineVersion) {
                String outPath = Environment.getExternalStorageDirectory() + "/"
                        + getPackageName() + "/zip" + "/" + appid;
                File filePath = new File(outPath);
                if (filePath.exists()) {
                    File[] files = filePath.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // 目录
                        if (files[i].isDirectory()) {
                            if (files[i].getName().equalsIgnoreCase("www")) {
                                delete(files[i]);
                            }
                        }
                    }
                }
                SharedPreferences setpreferences = getSharedPreferences(
                        "filename", Activity.MODE_PRIVATE); // 私有数据
                SharedPreferences.Editor editor = setpreferences.edit();
                editor.putString("SvnOnlineVersions", SvnVersions);
                editor.putString("isunzip", "false");
                editor.commit();
            }
            // 如果isaboutresume为真，不检查版本，否则执行getsvnversion()获取文件版本
            if (ZitianNewsActivity.isaboutresume) {

            } else {
                CheckVersionActivity checkVersionActivity = new CheckVersionActivity(
                        AboutActivity.this);
                checkVersionActivity.getsvnversion();
            }
            // 获取sharepreferences 如果需要解压，显示进度条；否则，直接显示文档
            SharedPreferences sharedPreferences1 = getSharedPreferences(
                    "filename", Activity.MODE_PRIVATE); // 私有数据
            isunzip = sharedPreferences1.getString("isunzip", "");
            String getsp = Environment.getExternalStorageDirectory() + "/"
                    + getPackageName() + "/zip";// sdcard路径
            File file = new File(getsp);// 打开文件，创建实例
            if (!file.exists()) {
                file.mkdirs();
                iszip = true;
            } else {
                iszip = true;
                // The last plain file in the zip folder becomes zipname and the last folder
                // becomes nozipname.
                File[] files = file.listFiles();// 获取目录下文件名
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            zipname = files[i].getName();
                        } else {
                            nozipname = files[i].getName();
                        }
                    }
                }
            }
            // With nothing to unpack, the loading layout shows. Otherwise the unzip progress bar
            // shows.
            if (zipname.length() == 0 || !isunzip.equalsIgnoreCase("true")) {
                back_layout.setVisibility(View.VISIBLE);
            } else {
                releativeprogresses.setVisibility(View.VISIBLE);
            }

        }

        /**
         * onProgressUpdate方法用于更新进度信息
         */
        @Override
        protected void onProgressUpdate(Integer... progresses) {
            my_progresses.setProgress(progresses[0]);
        }

        /**
         * doInBackground方法内部执行后台任务,不可在此方法内修改UI
         */
        @Override
        protected String doInBackground(String... params) {
            // 存储在sdcard的路径(压缩包路径)
            String getsp = Environment.getExternalStorageDirectory() + "/"
                    + getPackageName() + "/zip";
            if (isunzip.length() == 0) {
                isunzip = "false";
            }

            // Extraction only happens when a zip file exists and isunzip is "true". The old www
            // folder is removed first so deleted files do not survive the update.
            if (zipname.length() == 0 || !isunzip.equalsIgnoreCase("true")) {
                if (isunzip.length() == 0) {
                    isunzip = "false";
                }
                iszip = true;
            } else {
                Log.i("iszip", "解压");
                String outPath = getsp + "/" + appid;
                File filePath = new File(outPath);
                if (filePath.exists()) {
                    File[] files = filePath.listFiles();
                    if (files.length != 0) {
                        for (int i = 0; i < files.length; i++) {
                            // 目录
                            if (files[i].isDirectory()) {
                                if (files[i].getName().equalsIgnoreCase("www")) {
                                    delete(files[i]);
                                }
                            }
                        }
                    }
                }
                try {
                    iszip = false;
                    zipFileString = Environment
                            .getExternalStorageDirectory()
                            + "/"
                            + getPackageName()
                            + "/zip"
                            + "/"
                            + zipname;
                    nozipname = zipname.substring(0, zipname.lastIndexOf("."));
                    outPathString = Environment
                            .getExternalStorageDirectory()
                            + "/"
                            + getPackageName() + "/zip";

                    File zipFile = new File(zipFileString);
                    File cacheFile = new File(outPathString);
                    if (!cacheFile.exists()) {
                        cacheFile.mkdirs();
                    }
                    String basePath = cacheFile.getCanonicalPath() + File.separator;

                    @SuppressWarnings("resource")
                    ZipFile zipunzip = new ZipFile(zipFile);
                    @SuppressWarnings("rawtypes")
                    int size = Collections.list(zipunzip.entries()).size();
                    my_progresses.setMax(size);
                    @SuppressWarnings("rawtypes")
                    Enumeration enumeration = zipunzip.entries();
                    int count = 0;
                    // 包括文件夹以及文件名称
                    while (enumeration.hasMoreElements()) {
                        count++;
                        publishProgress(count);
                        ZipEntry entry = (ZipEntry) enumeration.nextElement(); // 文件信息类
                        // Folder entries end with "/" and are skipped, since parent folders are
                        // created for each file.
                        if (entry.getName().endsWith(File.separator)) {
                            // 是目录
                            continue;
                        }

                        InputStream iStream = zipunzip.getInputStream(entry);
                        String path = outPathString + File.separator
                                + entry.getName();
                        // Entry names are reread from ISO-8859-1 bytes as GB2312, so non-ASCII
                        // names stored without a UTF-8 flag come out readable.
                        path = new String(path.getBytes("8859_1"), "GB2312");
                        // 所有文件写入目录存在
                        File file = new File(path);
                        // Entries whose canonical path falls outside the output folder are
                        // skipped, so names such as "../x" are never written.
                        if (!file.getCanonicalPath().startsWith(basePath)) {
                            iStream.close();
                            continue;
                        }
                        if (!file.exists()) {
                            File parent = file.getParentFile();
                            if (!parent.exists()) { // 某一层文件目录不存在
                                parent.mkdirs(); // 创建文件目录
                            }
                            file.createNewFile();
                        }
                        // 写入文件
                        OutputStream os = new FileOutputStream(file);
                        int len = 0;
                        byte buf[] = new byte[1024];
                        while ((len = iStream.read(buf)) > 0) {
                            os.write(buf, 0, len);
                        }
                        iStream.close();
                        os.close();
                    }
                    zipunzip.close();

                } catch (Exception e) {
                    // On any failure the progress bar is hidden on the UI thread, and the version
                    // is recorded with isunzip still "true".
                    releativeprogresses.post(new Runnable() {
                        @Override
                        public void run() {
                            releativeprogresses.setVisibility(View.GONE);
                        }
                    });
                    if (isunzip.equalsIgnoreCase("true")) {
                        Log.i("zip", "noexists2");
                        String SvnVersions = getResources().getString(
                                R.string.YDBsvnversion);
                        SharedPreferences setpreferences = getSharedPreferences(
                                "filename", Activity.MODE_PRIVATE); // 私有数据
                        SharedPreferences.Editor editor = setpreferences.edit();
                        editor.putString("SvnOnlineVersions", SvnVersions);
                        editor.putString("isunzip", "true");
                        editor.commit();
                    }
                    iszip = true;
                } catch (Error e) {
                    releativeprogresses.post(new Runnable() {
                        @Override
                        public void run() {
                            releativeprogresses.setVisibility(View.GONE);
                        }
                    });
                    if (isunzip.equalsIgnoreCase("true")) {
                        Log.i("zip", "noexists2");
                        String SvnVersions = getResources().getString(
                                R.string.YDBsvnversion);
                        SharedPreferences setpreferences = getSharedPreferences(
                                "filename", Activity.MODE_PRIVATE); // 私有数据
                        SharedPreferences.Editor editor = setpreferences.edit();
                        editor.putString("SvnOnlineVersions", SvnVersions);
                        editor.putString("isunzip", "true");
                        editor.commit();
                    }
                    iszip = true;
                }
            }
            Log.i("iszip", iszip + "iszip");

            // A .nomedia file in the package folder keeps the media scanner from indexing the
            // bundle's images.
            File nomediafiles = new File(Environment
                    .getExternalStorageDirectory()
                    + "/"
                    + getPackageName()
                    + "/", ".nomedia");
            try {
                if (nomediafiles.exists() && nomediafiles.isFile()) {
                    Log.e("nomedia", Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + "exists");
                } else {
                    Log.e("nomedia", "successs");
                    nomediafiles.createNewFile();
                }
            } catch (IOException ioe) {
                Log.e("nomedia", "exception in createNewFile() method");
            }
            // When nothing was extracted, the asset zip is unpacked once instead.
            if (iszip) {// 不需要解压
                getsdcard();
                outPathString = Environment.getExternalStorageDirectory() + "/"
                        + getPackageName() + "/zip";
            }
            return null;
        }

        /**
         * onPostExecute方法用于在执行完后台任务后更新UI,显示结果
         */
        @Override
        protected void onPostExecute(String result) {
            ZitianNewsActivity.istopic = false;
            releativeprogresses.setVisibility(View.GONE);
            System.currentTimeMillis();
            // 文件是否在,存在直接显示，不在从资源文件中提取出来
            File myfile = new File(outPathString + "/" + appid
                    + "/www/index.html");
            Log.i("iszip", myfile.exists() + "存在");

            // No bundle index: load the assets index, remove any partial www folder, and delete
            // zip files already marked as unpacked.
            if (!myfile.exists()) {
                Log.i("abouttag", "ziptask");
                path = "file:///android_asset/www/index.html";
                // 查看存储在SDcard数据
                String categoryPath = Environment.getExternalStorageDirectory()
                        + "/" + getPackageName() + "/zip";
                File categoryWord = new File(categoryPath);
                File[] files = categoryWord.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // 目录
                        if (files[i].isDirectory()) {
                            if (files[i].getName().equalsIgnoreCase(appid)) {
                                File filePath = new File(categoryPath + "/"
                                        + appid);
                                if (filePath.exists()) {
                                    File[] file = filePath.listFiles();
                                    for (int j = 0; j < file.length; j++) {
                                        // 目录
                                        if (file[j].isDirectory()) {
                                            if (file[j].getName()
                                                    .equalsIgnoreCase("www")) {
                                                delete(file[j]);
                                            }

                                        }

                                    }
                                }
                            }
                            // 文件
                        } else {
                            if (files[i].isFile()) {
                                // 以".zip"结尾文件
                                if (files[i].getName().endsWith(".zip")) {
                                    if (isunzip.equalsIgnoreCase("true") && iszip) {
                                        String SvnVersions = getResources().getString(
                                                R.string.YDBsvnversion);
                                        SharedPreferences setpreferences = getSharedPreferences(
                                                "filename", Activity.MODE_PRIVATE); // 私有数据
                                        SharedPreferences.Editor editor = setpreferences
                                                .edit();
                                        editor.putString("SvnOnlineVersions",
                                                SvnVersions);
                                        editor.putString("isunzip", "false");
                                        editor.commit();
                                        delete(files[i]);
                                    }
                                }
                            }
                        }

                    }
                }
            } else {// 显示sdcard已提取的文件
                // Bundle present: load its index and delete zip files already marked as unpacked.
                path = "file:///" + outPathString + "/" + appid
                        + "/www/index.html";
                String categoryPath = Environment.getExternalStorageDirectory()
                        + "/" + getPackageName() + "/zip";
                File categoryWord = new File(categoryPath);
                File[] files = categoryWord.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    // 文件
                    if (files[i].isFile()) {
                        // 以".zip"结尾文件
                        if (files[i].getName().endsWith(".zip")) {
                            if (isunzip.equalsIgnoreCase("true")) {
                                files[i].getAbsoluteFile().delete();
                            }
                        }
                    }
                }
            }

            mHandler.sendEmptyMessage(9);
            // 如果从首页传过来了weburl参数，优先去加载weburl，否则判断是加载本地的H5页面还是远程的H5页面
            if (getIntent().hasExtra("weburl")) {
                String weburlStr = getIntent().getStringExtra("weburl");
                if (!weburlStr.equalsIgnoreCase("null")) {
                    path = weburlStr;
                    Log.i("abouttag", "ziphttp");
                    // 初始数据
                    if (path.startsWith("app:")) {
                        path = outPathString + "/" + appid + path.substring(5);
                        File myfils = new File(path);
                        if (myfils.exists()) {
                            path = "file://" + path;
                        }
                    }
                }
            }
            // After an update the cache is cleared once, so stale copies of the bundle's pages are
            // not reused.
            if (isloadnocache) {
                isloadnocache = false;
                webView.clearCache(true);
                webView.loadUrl(path);
            } else {
                webView.loadUrl(path);// 加载地址
            }
        }
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {
                // Documents (doc, docx, pdf, xls, xlsx, txt, ppt, pptx) open the download dialog.
                // Anything else is handed to a viewer app. The test uses the raw URL ending, so
                // "a.pdf?x=1" goes to the viewer app.
                if (!url.endsWith("doc") && !url.endsWith("docx")
                        && !url.endsWith("pdf") && !url.endsWith("xls")
                        && !url.endsWith("xlsx") && !url.endsWith("txt")
                        && !url.endsWith("ppt") && !url.endsWith("pptx")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    back_layout.setVisibility(View.GONE);
                    docpath = url;// 为全局变量赋值
                    showDialog(AboutActivity.this, 4);
                }
            } catch (Exception e) {
                Toast.makeText(AboutActivity.this, R.string.isBrowser,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
