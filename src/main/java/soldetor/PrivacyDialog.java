/*
 * Custom consent dialog that shows a title, a span-styled body and two buttons, and forwards
 * button taps to a caller-supplied ClickInterface. The constructor only stores the texts; the
 * views are inflated and filled in onCreate, when the dialog is first shown. The dialog never
 * dismisses itself, so the callbacks must dismiss it.
 */
package soldetor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garritro.vivoad.R;

public class PrivacyDialog extends Dialog {
    public Context context;
    /**
     * Null until setClickListener is called; taps before then are ignored and the dialog stays
     * open.
     */
    private ClickInterface clickInterface;
    String title;
    SpannableStringBuilder content;
    String confirmBtnText;
    SpannableStringBuilder cancelBtnText;
    private TextView btnNo;
    private TextView tvTitle;
    private TextView tvContent;
    private Button btnYes;

    public PrivacyDialog(Context context, String title, SpannableStringBuilder content, String confirmBtnText,
                         SpannableStringBuilder cancelBtnText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmBtnText = confirmBtnText;
        this.cancelBtnText = cancelBtnText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null);
        btnNo = inflate.findViewById(R.id.privacy_no);
        tvTitle = inflate.findViewById(R.id.privacy_title);
        tvContent = inflate.findViewById(R.id.privacy_content);
        btnYes = inflate.findViewById(R.id.privacy_yes);
        tvTitle.setText(title);
        // Without LinkMovementMethod, ClickableSpans in the body, such as the policy title, would
        // not respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(content);
        btnYes.setText(confirmBtnText);
        btnNo.setText(cancelBtnText);
        btnNo.setOnClickListener(new ClickListener());
        btnYes.setOnClickListener(new ClickListener());
        setContentView(inflate);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the screen width; for example, a 1080 px screen gives int 864 px. The
        // height keeps whatever the theme and layout give.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

    }

    /**
     * One listener class serves both buttons and routes each tap by view id; an id that matches
     * neither button does nothing.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.privacy_no) {
                if (clickInterface != null) {
                    clickInterface.doCancel();
                }
            } else if (id == R.id.privacy_yes) {
                if (clickInterface != null) {
                    clickInterface.doConfirm();
                }
            }
        }
    }

    public void setClickListener(ClickInterface clickListener) {
        clickInterface = clickListener;
    }

    public interface ClickInterface {
        void doConfirm();

        void doCancel();
    }
}
