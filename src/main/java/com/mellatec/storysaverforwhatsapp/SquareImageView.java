/*
 * ImageView whose height is always forced to equal its measured width, so it draws as a square.
 */
package com.mellatec.storysaverforwhatsapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SquareImageView
  extends ImageView
{
  public SquareImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The parent measures first, then the height is replaced by the width: a 300 px wide view
    // becomes 300 by 300.
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }
}
