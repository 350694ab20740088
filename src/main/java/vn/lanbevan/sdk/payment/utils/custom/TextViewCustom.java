/*
 * TextView that applies the PaymentUiConfig typeface and a fixed dark grey text color in each of
 * its four constructors. These calls run after the superclass has read XML attributes, so they
 * replace any typeface or textColor set in a layout.
 */
package vn.lanbevan.sdk.payment.utils.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import vn.lanbevan.sdk.payment.manager.PaymentUiConfig;

public class TextViewCustom extends TextView {

    public TextViewCustom(Context context) {
        super(context);

        this.setTypeface(PaymentUiConfig.getInstance().getTypeface());
        // ARGB value: alpha FF is fully opaque, RGB 3E3E3E is dark grey.
        this.setTextColor(0xFF3E3E3E);
    }

    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setTypeface(PaymentUiConfig.getInstance().getTypeface());
        this.setTextColor(0xFF3E3E3E);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setTypeface(PaymentUiConfig.getInstance().getTypeface());
        this.setTextColor(0xFF3E3E3E);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, so this overload must only
     * run on such devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.setTypeface(PaymentUiConfig.getInstance().getTypeface());
        this.setTextColor(0xFF3E3E3E);
    }

}
