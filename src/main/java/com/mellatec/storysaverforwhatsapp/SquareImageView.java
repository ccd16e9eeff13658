package com.mellatec.storysaverforwhatsapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SquareImageView
  extends ImageView
{
  public SquareImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  public final void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // Height is forced to the measured width, so the view is always square whatever height the
    // layout requests.
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }
}
