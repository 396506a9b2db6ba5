/*
 * Drives a countdown display built from VirtualView elements: a progress element, a countdown
 * text, a divider line and a root view. bindViews or bindSimpleViews looks up the elements by name
 * and hides them. The public update methods then move them between idle, counting and finished
 * states. Most public updates return at once while paused is true. simpleMode chooses between a
 * raw numeric countdown and a formatted one. Each element is optional, and every access checks for
 * null.
 */
package com.vivo.mobilead.unified.base.view.countdown;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

// VirtualView visibility values: 1 = visible, 2 = gone
public class AdCountdownController {
    /**
     * Any ViewBase found under the progress name is accepted here. The text and the line must be
     * NativeText and NativeLine. It stays null until a bind call finds it.
     */
    private ViewBase progressView;
    private NativeText countdownText;
    private NativeLine dividerLine;
    private ViewBase rootView;

    private boolean paused = false;
    private boolean simpleMode = false;

    /**
     * Returns false before any bind call, and otherwise only when the element's visibility equals
     * 1.
     */
    public boolean isProgressVisible(){
        return progressView!=null&&progressView.getVisibility()==1;
    }

    /**
     * Each element found starts hidden. A lookup that misses or returns the wrong type leaves its
     * field unchanged, so rebinding never clears an element bound earlier.
     */
    public void bindViews(ViewBase root){
        ViewBase progressBase=root.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 171));
        if(progressBase!=null){
            progressBase.setVisibility(2);
            progressView=progressBase;
        }
        // The divider is kept only when the lookup returns a NativeLine, because the field has
        // that type.
        ViewBase lineBase=root.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 113));if(lineBase instanceof NativeLine){
            NativeLine line=(NativeLine)lineBase;
            line.setVisibility(2);
            dividerLine = line;
        }
        ViewBase textBase=root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 100));
        if(textBase instanceof NativeText){
            NativeText text=(NativeText)textBase;text.setVisibility(2);countdownText = text;
        }
    }

    /**
     * Binds only progress and text, under their own names. dividerLine keeps whatever value it
     * had, and stays null if bindViews never ran.
     */
    public void bindSimpleViews(ViewBase root){
        ViewBase progressBase=root.findViewBaseByName(StringDecryptor.decrypt(new byte[]{}, 64));if(progressBase!=null){
            progressBase.setVisibility(2);
            progressView=progressBase;}
        ViewBase textBase=root.findViewBaseByName(StringDecoderB.decode(new byte[]{}, 8));if(textBase instanceof NativeText){
            NativeText text=(NativeText)textBase;text.setVisibility(2);
            countdownText = text;
        }
    }

    /**
     * Hides the three bound elements but leaves rootView as it is.
     */
    public void hideAll(){
        if(progressView!=null){progressView.setVisibility(2);}
        if(countdownText!=null){countdownText.setVisibility(2);}
        if(dividerLine!=null){dividerLine.setVisibility(2);}
    }

    /**
     * A null text is ignored entirely, so rootView is not shown either. If countdownText is
     * unbound, the text is dropped but rootView can still be made visible.
     */
    public void setCountdownText(String text){
        if(text==null)return;
        if(countdownText!=null){
            if(countdownText.getVisibility()!=1){
                countdownText.setVisibility(1);
            }
            countdownText.setText(text);
        }
        if(rootView!=null&&rootView.getVisibility()!=1)rootView.setVisibility(1);
    }

    public void showCountdownText(){if(countdownText!=null)countdownText.setVisibility(1);}

    /**
     * While paused, nothing happens. Otherwise simple mode shows the raw difference and normal
     * mode applies textFormat. rootView is shown after either path, even when the helper returned
     * early on negative input.
     */
    public void updateTimer(long duration,long progress,String textFormat){
        if(paused)return;if(simpleMode){
            updateProgressText(duration,progress);
        }else{
            updateCountdown(duration,progress,textFormat);
        }
        if(rootView!=null&&rootView.getVisibility()!=1)rootView.setVisibility(1);
    }

    /**
     * Simple mode shows the progress view, and the divider only when the text is visible. Normal
     * mode shows all three elements and then rootView.
     */
    public void updateState(){
        if(paused)return;if(simpleMode){
            showProgressViews();
        }else{
            showAllViews();
            if(rootView!=null&&rootView.getVisibility()!=1)rootView.setVisibility(1);
        }
    }

    /**
     * Unlike the other public updates, rootView is shown inside the helper rather than here.
     */
    public void finishCountdown(){
        if(paused)return;
        showFinishState();
    }

    /**
     * Moves to idle, with text and divider hidden and progress shown, then makes rootView visible.
     */
    public void resetToIdle(){
        if(paused)return;
        resetViews();
        if(rootView!=null&&rootView.getVisibility()!=1)rootView.setVisibility(1);
    }

    /**
     * Acts on the native Android view behind the progress element. Nothing happens if the element
     * is unbound or has no native view yet.
     */
    public void setProgressClickable(boolean clickable){
        if(progressView!=null&&progressView.getNativeView()!=null){
            progressView.getNativeView().setClickable(clickable);
        }
    }

    public void hideCountdownText(){if(countdownText!=null)countdownText.setVisibility(2);}

    /**
     * Negative inputs are ignored. For example, duration 5 and progress 2 give diff 3, and a
     * format like "%ds" yields "3s". Duration 2 and progress 5 give -3, which resets to idle
     * instead. textFormat must accept one long argument, or String.format throws.
     */
    private void updateCountdown(long duration,long progress,String textFormat){
        if(duration<0||progress<0)return;
        long diff=duration-progress;
        if(diff<0){
            resetViews();
            return;
        }
        String countdownStr=String.format(textFormat,diff);
        setCountdownText(countdownStr);
        // The divider is only ever shown here, never hidden, and only once the progress view is
        // already visible.
        if(progressView!=null&&dividerLine!=null){
            if(progressView.getVisibility()==1){
                if(dividerLine.getVisibility()!=1){
                    dividerLine.setVisibility(1);
                }
            }
        }
    }

    /**
     * There is no lower bound on diff here. Duration 2 and progress 5 display "-3", where
     * updateCountdown would reset instead.
     */
    private void updateProgressText(long duration,long progress){
        if(duration<0||progress<0)return;
        long diff=duration-progress;
        String text=String.valueOf(diff);
        setCountdownText(text);
        // Progress is forced visible on every call. The divider follows whenever it is bound.
        if(progressView!=null){
            progressView.setVisibility(1);
            if(dividerLine!=null){
                if(dividerLine.getVisibility()!=1){
                    dividerLine.setVisibility(1);
                }
            }
        }
    }

    /**
     * Idle state: text and divider hidden, progress shown. The visibility checks avoid redundant
     * setVisibility calls.
     */
    private void resetViews(){
        if(countdownText!=null&&countdownText.getVisibility()!=2){
            countdownText.setVisibility(2);
        }
        if(dividerLine!=null&&dividerLine.getVisibility()!=2){
            dividerLine.setVisibility(2);
        }
        if(progressView!=null&&progressView.getVisibility()!=1){
            progressView.setVisibility(1);
        }
    }

    /**
     * Always shows every bound element plus rootView, and replaces the countdown text with a fixed
     * decoded string.
     */
    private void showFinishState(){
        if(countdownText!=null){
            countdownText.setText(StringDecryptor.decrypt(new byte[]{}, 239));countdownText.setVisibility(1);
        }
        if(dividerLine!=null){
            dividerLine.setVisibility(1);
        }
        if(progressView!=null){
            progressView.setVisibility(1);
        }
        if(rootView!=null&&rootView.getVisibility()!=1){
            rootView.setVisibility(1);
        }
    }

    /**
     * Shows every bound element. rootView is left to the caller.
     */
    private void showAllViews(){
        if(countdownText!=null&&countdownText.getVisibility()!=1){
            countdownText.setVisibility(1);
        }
        if(dividerLine!=null&&dividerLine.getVisibility()!=1){
            dividerLine.setVisibility(1);
        }
        if(progressView!=null&&progressView.getVisibility()!=1){
            progressView.setVisibility(1);
        }
    }

    /**
     * Here the divider depends on the text being visible, not on the progress view as in
     * updateCountdown.
     */
    private void showProgressViews(){
        if(progressView!=null&&progressView.getVisibility()!=1){
            progressView.setVisibility(1);
        }
        if(countdownText!=null&&countdownText.getVisibility()==1){
            if(dividerLine!=null){
                if(dividerLine.getVisibility()!=1){
                    dividerLine.setVisibility(1);
                }
            }
        }
    }

}
