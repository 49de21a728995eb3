/*
 * Clickable span for the privacy-policy title. It is drawn without underline in the same color as
 * the span around it, and a tap opens User_AgreementActivity with extra yinsi set to 3 using the
 * widget's context.
 */
package soldetor;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class textClick extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#62839A"));
    }

    @Override
    public void onClick(View widget) {
        // 隐私超链接处理，进入用户协议页面
        Intent intent = new Intent(widget.getContext(),User_AgreementActivity.class);
        intent.putExtra("yinsi",3);
        widget.getContext().startActivity(intent);
    }
}
