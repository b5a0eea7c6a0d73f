/*
 * Click listener that forwards a tap to ItemDetailFragment. It holds the fragment plus two ints,
 * three strings, an EditText and an ImageView, all fixed at construction. onClick passes them,
 * with the clicked view, to the fragment's _lambda$popTheBuyWindow$32$ItemDetailFragment method.
 */
package com.obvinia.eweishop.module.item.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/* Lambda implementation */
public final class _$$Lambda$ItemDetailFragment$atNWswZTDmIfcZAagvQgrhDw0V4 implements View.OnClickListener {
  private final  ItemDetailFragment fragment;
  private final  int firstNumber;
  private final  String firstText;
  private final  EditText editText;
  private final  String secondText;
  private final  String thirdText;
  private final  int secondNumber;
  private final  ImageView imageView;

  public  _$$Lambda$ItemDetailFragment$atNWswZTDmIfcZAagvQgrhDw0V4(ItemDetailFragment fragment, int firstNumber, String firstText, EditText editText, String secondText, String thirdText, int secondNumber, ImageView imageView) {
    this.fragment = fragment;
    this.firstNumber = firstNumber;
    this.firstText = firstText;
    this.editText = editText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.secondNumber = secondNumber;
    this.imageView = imageView;
  }

  @Override
  public final  void onClick(View view) {
    // The order must match the fragment method: firstNumber, firstText, editText, secondText,
    // thirdText, secondNumber, imageView, then the clicked view.
    fragment._lambda$popTheBuyWindow$32$ItemDetailFragment(firstNumber, firstText, editText, secondText, thirdText, secondNumber, imageView, view);
  }
}
