/*
 * Password field with an eye icon: the inflated eyeedittexv layout supplies an EditText and an
 * ImageView, and a click on the image goes to a PasswordVisibilityListener built with this view.
 * The remaining methods only reach through to the inner EditText.
 */
package com.brivonex.marriage.platform.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jayfeng.lesscode.core.ap;
import com.jayfeng.lesscode.core.q;
import com.brivonex.marriage.platform.R;

public class EyeEditTexvView extends LinearLayout {
    /**
     * Starts true and is package-visible, so other classes in this package can read or change it.
     */
    boolean eyeOpen=true;
    EditText passwordEdit;
    private ImageView eyeImage;

    public EyeEditTexvView(Context context){
        this(context, null);
    }
    /**
     * This constructor, also reached from the one-argument one, inflates eyeedittexv and binds passwordEdit and eyeImage, and the
     * accessors below depend on them.
     */
    public EyeEditTexvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.eyeedittexv, this);
        this.passwordEdit = (EditText) ap.a(this, R.id.password);
        this.eyeImage=(ImageView) ap.a(this,R.id.eye_imgv);
        // The eye drawable is passed to q.a together with a color state list before it is shown.
        this.eyeImage.setImageDrawable(q.a(getResources().getDrawable(R.mipmap.me_btn_eye),
                getResources().getColorStateList(
                        R.color.global_primary_drawable_color_normal)));
        this.eyeImage.setOnClickListener(new PasswordVisibilityListener(this));
    }

    public EditText getEditText(){
        return passwordEdit;
    }


    /**
     * Returns the EditText's live Editable, so changes made to it change the field.
     */
    public Editable getText(){
        return passwordEdit.getText();
    }

    public void setText(String password) {
        passwordEdit.setText(password);
    }
}
