/*
 * Animates onboarding pages as a ViewPager swipes: for each page whose position is strictly
 * between -1 and 1 and not 0, it looks up known child views by id, shifts each sideways by a share
 * of the page's offset and fades the first two pages' views. Views missing from a page are
 * skipped, so one transformer serves every page layout.
 */
package com.alrobex.wallet.ui.onboarding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alrobex.wallet.R;

import org.jetbrains.annotations.NotNull;

public final class OnboardingPageTransformer implements ViewPager.PageTransformer {
  
  @Override
  public void transformPage (@NotNull View page, float position) {
    // Despite its name this is the page's current offset in pixels, e.g. a width of 1000 at
    // position 0.4 gives 400, so the logo moves 440.
    float pageWidth = ((float)page.getWidth()) * position;
    float absPosition = Math.abs(position);
    // Only pages partly on screen move; each element slides at its own rate for a parallax effect.
    if (!(position <= -1.0F) && !(position >= 1.0F) && position != 0.0F) {
      
      View logo = page.findViewById(R.id.ob1Logo);
      
      if (logo != null) {
        
        logo.setTranslationX(1.1F * pageWidth);
        // Alpha falls twice as fast as the offset: at position 0.4 it is 1 - 0.8 = 0.2, and it
        // reaches 0 at half a page.
        logo.setAlpha(1.0F - 2 * absPosition);
      }
      
      View page1Image = page.findViewById(R.id.ob1Img);
      
      if (page1Image != null) {
        
        page1Image.setTranslationX(pageWidth * 0.5F);
        page1Image.setAlpha(1.0F - 2 * absPosition);
      }
      
      View page1Text1 = page.findViewById(R.id.ob1Txt1);
      
      if (page1Text1 != null) {
        
        page1Text1.setTranslationX(pageWidth * 1.0F);
        page1Text1.setAlpha(1.0F - 2 * absPosition);
      }
      
      View page1Text2 = page.findViewById(R.id.ob1Txt2);
      
      if (page1Text2 != null) {
        
        page1Text2.setTranslationX(pageWidth * 1.0F);
        page1Text2.setAlpha(1.0F - 2 * absPosition);
      }
      
      View page2Image = page.findViewById(R.id.ob2Img);
      
      if (page2Image != null) {
        
        page2Image.setTranslationX(pageWidth * 0.3F);
        page2Image.setAlpha(1.0F - 2 * absPosition);
      }
      
      View page2Text = page.findViewById(R.id.ob2Txt1);
      
      if (page2Text != null) {
        
        page2Text.setTranslationX(pageWidth * 1.0F);
        page2Text.setAlpha(1.0F - 2 * absPosition);
      }
      
      // Third-page views only slide; their alpha is never changed here.
      View page3Image = page.findViewById(R.id.ob3Img);
      
      if (page3Image != null) {
        
        page3Image.setTranslationX(pageWidth * 0.5F);
      }
      
      View page3Text = page.findViewById(R.id.ob3Txt1);
      
      if (page3Text != null) {
        
        page3Text.setTranslationX(pageWidth * 1.0F);
      }
    }
    
  }
}
