/*
 * Runs the first step of a form: a title, a category chosen from a dialog, a description, a
 * cropped picture, a total (num, floor 10000, step 5000) and a per-time count (cishunum, floor 10,
 * step 10). In each counter pair the step buttons write new text into the field, and a TextWatcher
 * copies that text into the int field only when it meets the floor. The picture goes through a
 * popup offering camera or gallery; onActivityResult codes 4 and 5 hand the image to a crop
 * activity, and code 6 saves the crop to urlpath and shows it through the handler. When btn_next
 * passes its checks, the form is hidden and a ZfFragmentDierbu child receives the values in a
 * Bundle.
 */
package com.alvobex.sjwz.fabuzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvobex.sjwz.Freagment.Freagment_View;
import com.alvobex.sjwz.R;
import com.alvobex.sjwz.Zhanghu.FileUtil;
import com.alvobex.sjwz.pingmu.SelectPicPopupWindow;
import com.alvobex.sjwz.wanshanzi.bufa_wanshan;
import com.midavik.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ZfFragment_2 extends Fragment implements View.OnClickListener {
    private ImageView ImageView01;
    private boolean flag;
    View view;
    TextView shangjiaxinxi;
    private ImageView tuxiang2;
    private Button btn_next;
    View nextView;
    EditText gg_neirong;
    View thisview;
    Activity context;
    /**
     * Holds the value FileUtil.saveFile returns for the cropped picture, and stays null until a
     * crop result arrives; btn_next will not proceed while it is null or empty.
     */
    private String urlpath;
    private int requestCode;
    Button zxf_jianhao, zxf_jiahao;
    Button zxf_jiahao1, zxf_jianhao1;
    EditText zxf_shuliang, zxf_shuliang1;
    private RelativeLayout gg_leibie;
    private Button leibie;
    private EditText biaoti;
    Button takePhotoBtn;
    /**
     * plusNum, minusNum, minusCishunum and plusCishunum hold only the last computed step result,
     * shown or refused. The accepted values stay in num and cishunum.
     */
    public int plusNum;
    public int minusNum;
    public int minusCishunum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The view is inflated once and kept in the field, so when this fragment is recreated the
        // same view comes back with the text already typed into it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zf, container, false);
        }
        // A kept view may still be attached to the container of an earlier call, and it has to be
        // detached before the framework can add it again, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The camera writes temp_photo.jpg into this folder (itemsOnClick) and result code 5 reads
        // it back from there, so the folder has to exist first.
        File sdcardFile = Environment.getExternalStorageDirectory();
        File userFile = new File(sdcardFile.toString() + "/wt/img/order");
        if (!userFile.exists()) {
            userFile.mkdirs();
        }
        thisview = view.findViewById(R.id.main_body);
        nextView = view.findViewById(R.id.next_fragment);
        biaoti = (EditText) view.findViewById(R.id.gg_shuliang);
        shangjiaxinxi = (TextView) view.findViewById(R.id.gg_biaoti);
        shangjiaxinxi.setOnClickListener(this);
        Freagment_View activity = (Freagment_View) getActivity();
        gg_neirong = (EditText) view.findViewById(R.id.gg_neirong);
        tuxiang2 = (ImageView) view.findViewById(R.id.fragment1_tuxiang2);
        tuxiang2.setOnClickListener(this);
        zxf_jiahao = (Button) view.findViewById(R.id.zxf_jiahao);
        zxf_jiahao.setOnClickListener(this);
        zxf_jianhao = (Button) view.findViewById(R.id.zxf_jianhao);
        zxf_jianhao.setOnClickListener(this);
        zxf_shuliang = (EditText) view.findViewById(R.id.zxf_shuliang);
        zxf_shuliang.setOnClickListener(this);
        gg_leibie = (RelativeLayout) view.findViewById(R.id.gg_leibie);
        gg_leibie.setOnClickListener(this);
        zxf_jiahao1 = (Button) view.findViewById(R.id.zxf_jiahao1);
        zxf_jiahao1.setOnClickListener(this);
        zxf_jianhao1 = (Button) view.findViewById(R.id.zxf_jianhao1);
        zxf_jianhao1.setOnClickListener(this);
        zxf_shuliang1 = (EditText) view.findViewById(R.id.zxf_shuliang1);
        zxf_shuliang1.setOnClickListener(this);
        leibie = (Button) view.findViewById(R.id.leibie);
        leibie.setOnClickListener(this);
        btn_next = (Button) view.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        // OnStepListener and OnStepListener1 compare against these exact strings, and the minus
        // tag is an em dash, not a hyphen.
        zxf_jiahao1.setTag("+");
        zxf_jianhao1.setTag("—");
        zxf_jiahao.setTag("+");
        zxf_jianhao.setTag("—");
        // On the first call no watcher is attached yet, so this text only shows the starting
        // values and does not run the checks in the watchers.
        zxf_shuliang.setText(String.valueOf(num));
        zxf_shuliang1.setText(String.valueOf(cishunum));
        // This replaces the click listeners given to the four step buttons above, so their clicks
        // go to the step listeners and never reach onClick.
        setViewListener();

        return view;

    }

    /**
     * Handles the title text, category button, next button and picture taps. The two quantity
     * fields are registered too, but no case matches them, so clicking those fields does nothing
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhotoBtn:
                Toast.makeText(getActivity(), "0000", 1000).show();
                break;
            case R.id.gg_biaoti:
                Intent in = new Intent(getActivity(), bufa_wanshan.class);
                startActivity(in);
                break;
            case R.id.leibie:
                // The first click installs the touch listener and hands it this touch's end, so the
                // category dialog appears at once and on each touch after. Returning true consumes
                // the touch, so this click handler no longer runs for the button after that.
                leibie.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Dialog dialog = new AlertDialog.Builder(getActivity()).setTitle("请选择你的类别")
                                    .setItems(R.array.profession, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            leibie.setText(getActivity().getResources().getStringArray(R.array.profession)[which]);
                                        }
                                    }).create();
                            dialog.show();
                        }
                        return true;
                    }
                });
                leibie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                break;
            case R.id.btn_next:
                // The checks run in this order, and only the first failing one shows its toast.
                // Every field must be non-empty, a cropped picture must have been saved and the
                // total must show the accepted num.
                if (biaoti.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "输入标题不能少于6-26文字", Toast.LENGTH_SHORT).show();
                    break;
                } else if (leibie.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "请设置广告的类别", Toast.LENGTH_SHORT).show();
                    break;
                } else if (gg_neirong.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "不能为空,请对广告进行广告描述", Toast.LENGTH_SHORT).show();
                    break;
                } else if (urlpath == null || urlpath.equals("")) {
                    Toast.makeText(getActivity(), "无图片", Toast.LENGTH_LONG).show();
                    break;

                } else if (!zxf_shuliang.getText().toString().equals(String.valueOf(num))) {
                    Toast.makeText(getActivity(), "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The form is hidden and the next_fragment container is shown before the
                // transaction below fills it.
                thisview.setVisibility(View.GONE);
                nextView.setVisibility(View.VISIBLE);
                // Using the child manager keeps ZfFragmentDierbu inside this fragment, and
                // addToBackStack lets a back press remove that child again.
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction ta = manager.beginTransaction();
                ZfFragmentDierbu action = new ZfFragmentDierbu();
                Bundle b = new Bundle();

                    // By this point fx_total is known to equal num. fx_danci is passed as it is
                    // typed, because no check above compares it with cishunum.
                    b.putString("title", biaoti.getText().toString());
                b.putString("fx_leibie", leibie.getText().toString());
                b.putString("fx_total", zxf_shuliang.getText().toString());
                b.putString("fx_danci", zxf_shuliang1.getText().toString());
                b.putString("fx_neirong", gg_neirong.getText().toString());
                b.putString("urlpath", urlpath);
                action.setArguments(b);
                ta.addToBackStack(null);
                ta.replace(R.id.next_fragment, action);
                ta.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                ta.commit();
                break;
            case R.id.fragment1_tuxiang2:
                    // The popup reports its button clicks to itemsOnClick and is anchored at the
                    // bottom of the activity's main1 view.
                    menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                       menuWindow.showAtLocation((View) getActivity().findViewById(R.id.main1),
                             Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * The last accepted values, starting at 10000 and 10. A cleared field sets them back to these
     * defaults without changing the text.
     */
    int num = 10000;
    int cishunum = 10;

    private void setViewListener() {
        zxf_jiahao.setOnClickListener(new OnStepListener());
        zxf_jianhao.setOnClickListener(new OnStepListener());
        zxf_shuliang.addTextChangedListener(new OnTextChangeListener());
        zxf_jiahao1.setOnClickListener(new OnStepListener1());
        zxf_jianhao1.setOnClickListener(new OnStepListener1());
        zxf_shuliang1.addTextChangedListener(new OnTextChangeListener1());
    }

    class OnStepListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String dangqian = zxf_shuliang.getText().toString();
            // dangqian is never null because toString returned it. An empty field resets num to
            // 10000, and the text stays empty until the user types.
            if (dangqian != null && dangqian.equals("")) {
                num = 10000;
            } else {
                // The tags set in onCreateView decide the step. "+" adds 5000 and "—" subtracts
                // 5000. With num at 10000, "+" shows 15000, while "—" would give 5000, below the
                // minimum, so only a toast appears. num itself changes only through
                // OnTextChangeListener when the new text is set.
                if (v.getTag().equals("+")) {
                    // With num at least 10000, the sum falls below 10000 only when the int
                    // overflows. From 2147483000, adding 5000 wraps to a negative number, so only
                    // the toast appears.
                    plusNum = num + 5000;
                    if (plusNum < 10000) {
                        Toast.makeText(getActivity(), "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
                    } else {
                        zxf_shuliang.setText(String.valueOf(plusNum));
                    }
                } else if (v.getTag().equals("—")) {
                    minusNum = num - 5000;
                    if (minusNum < 10000) {
                        Toast.makeText(getActivity(), "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
                    } else {
                        zxf_shuliang.setText(String.valueOf(minusNum));
                    }
                }
            }
        }
    }


    class OnStepListener1 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String dangqian = zxf_shuliang1.getText().toString();
            if (dangqian != null && dangqian.equals("")) {
                cishunum = 10;
            } else {
                // Same scheme with a step of 10 and a floor of 10. From 10, "+" shows 20, and "—"
                // would give 0, so only a toast appears.
                if (v.getTag().equals("+")) {
                    // As with num, the sum drops below the floor only when it overflows past
                    // Integer.MAX_VALUE.
                    plusCishunum = cishunum + 10;
                    if (plusCishunum < 10) {
                        Toast.makeText(getActivity(), "请输入一个大于10的数字", Toast.LENGTH_SHORT).show();
                    } else {
                        zxf_shuliang1.setText(String.valueOf(plusCishunum));
                    }
                } else if (v.getTag().equals("—")) {
                    minusCishunum = cishunum - 10;
                    if (minusCishunum < 10) {
                        Toast.makeText(getActivity(), "请输入一个大于10的整数数字", Toast.LENGTH_SHORT).show();
                    } else {
                        zxf_shuliang1.setText(String.valueOf(minusCishunum));
                    }
                }
            }
        }
    }


    class OnTextChangeListener implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            String numString = s.toString();
            if (numString == null || numString.equals("")) {
                num = 10000;
            } else {
                // Text that is not a plain int, such as a value above 2147483647, counts as 0. A
                // value below 10000 keeps the previous num but leaves the typed text in the field,
                // and btn_next refuses a field that does not show num.
                int numInt = Utils.parseIntOrZero(numString);
                if (numInt < 10000) {
                    Toast.makeText(getActivity(), "请输入一个大于10000的数字", Toast.LENGTH_SHORT).show();
                } else {
                    // After an accepted value the cursor is moved to the end of the text, for
                    // example after a step button has replaced the whole text.
                    zxf_shuliang.setSelection(zxf_shuliang.getText().toString().length());
                    num = numInt;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    class OnTextChangeListener1 implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            String numString = s.toString();
            if (numString == null || numString.equals("")) {
                cishunum = 10;
            } else {
                // Uses the same rules as OnTextChangeListener with a floor of 10. If the user
                // types 5, cishunum keeps its previous value while the field still shows 5, and
                // that 5 is what btn_next sends as fx_danci.
                int numInt = Utils.parseIntOrZero(numString);
                if (numInt < 10) {
                    Toast.makeText(getActivity(), "请输入一个大于10的数字", Toast.LENGTH_SHORT).show();
                } else {
                    zxf_shuliang1.setSelection(zxf_shuliang1.getText().toString().length());
                    cishunum = numInt;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Code 4 is the gallery pick, 5 is the camera and 6 is the crop. Both 4 and 5 end in
     * startPhotoZoom, so a picture reaches setPicToView only after it has been cropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("requestCode", String.valueOf(requestCode));
        switch (requestCode) {
            case 4://直接从相册获取
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 5://调用照相机
                // This path has to match the EXTRA_OUTPUT file given to the camera in
                // itemsOnClick.
                File temp = new File(Environment.getExternalStorageDirectory() + "/wt/img/order/temp_photo.jpg");
                startPhotoZoom(Uri.fromFile(temp));
                break;
            case 6:// 取得裁剪后的图片
                if (data != null) {
                    System.out.println("date" + data);
                    setPicToView(data);
                    flag = true;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private byte[] imageBuff = null;
    private Bitmap photo = null;

    /**
     * The crop is asked for with return-data set to true, so the bitmap comes back in the "data"
     * extra. It is saved to get urlpath, also compressed as a quality-60 JPEG into imageBuff, and
     * then drawn on tuxiang2 through the handler.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");

            urlpath=FileUtil.saveFile(getActivity(), "temphead.jpg", photo);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            imageBuff = baos.toByteArray();
            System.out.println("ima"+imageBuff);
            handler.sendMessage(new Message());
            isUpImage = true;
        }

    }
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this fragment, and
     * handleMessage runs on that thread to set the cropped photo as the background of tuxiang2.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Because the Resources argument is null, the bitmap is not scaled for screen density.
            Drawable drawable = new BitmapDrawable(null, photo);

            tuxiang2.setBackground(drawable);
        }
    };
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg"; //图片名称
    private static final int REQUESTCODE_PICK = 0;        // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1;        // 相机拍照标记
    private static final int REQUESTCODE_CUTTING = 2;    // 图片裁切标记
    /**
     * The crop result comes back as a bitmap of outputX by outputY (270 by 480) in the result
     * extras, because return-data is true; this is what setPicToView reads.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 270);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", true);

        // The request goes through the outermost fragment, so that fragment receives the code 6
        // result, and this fragment sees it only when it is passed down from there.
        getRootFragment().startActivityForResult(intent, 6);
    }
    // 取得最外层的父Fragment
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }
    private SelectPicPopupWindow menuWindow;
    private boolean isUpImage = false;

    /**
     * The popup is dismissed before either intent starts. The camera request goes through the root
     * fragment with code 5, while the gallery request is started on this fragment with code 4.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:
                    Intent tackIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    tackIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/wt/img/order/temp_photo.jpg")));
                    getRootFragment().startActivityForResult(tackIntent, 5);
                    break;
                case R.id.pickPhotoBtn:
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    startActivityForResult(pickIntent, 4);
                    break;
                default:
                    break;
            }
        }

    };
    public int plusCishunum = 0;

    /**
     * Starts the same gallery pick as itemsOnClick, but through the root fragment and with an
     * extra "TAG" string, so its code 4 result arrives at the root fragment.
     */
    private void pickPhotoThroughRoot() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        intent.putExtra("TAG", "TEST");
        getRootFragment().startActivityForResult(intent, 4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
