/*
 * Swaps the image of a LoadingView one drawable at a time in response to messages. Each what value
 * from 1 to 19 selects one fixed drawable resource id, which is resolved through the view's
 * context and set on its loadingImage. Any other what value matches no case and leaves the image
 * as it is. The base Handler constructor binds to the creating thread's Looper, so an instance has
 * to be created on the UI thread for these view updates to be allowed. Senders drive the animation
 * entirely by the order and timing of the messages they post.
 */
package com.calmevia.tv.widget;

import android.os.Handler;
import android.os.Message;

/**
 * LoadingView的消息处理类，完成LoadingView图片的更换
 *
 */
class LoadingViewHandler extends Handler {

    /**
     * The package-private fields loadingImage and context of this view are read on every message,
     * so both have to be set before the first message arrives.
     */
    final LoadingView loadingView;

    LoadingViewHandler(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case resolves its drawable from resources again rather than caching it, so every
        // handled message costs one resource lookup; there is no default branch.
        switch (msg.what) {
            case 1:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837770));
                break;
            case 2:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837781));
                break;
            case 3:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837782));
                break;
            case 4:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837783));
                break;
            case 5:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837784));
                break;
            case 6:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837785));
                break;
            case 7:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837786));
                break;
            case 8:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837787));
                break;
            case 9:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837788));
                break;
            case 10:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837771));
                break;
            case 11:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837772));
                break;
            case 12:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837773));
                break;
            case 13:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837774));
                break;
            case 14:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837775));
                break;
            case 15:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837776));
                break;
            case 16:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837777));
                break;
            case 17:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837778));
                break;
            case 18:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837779));
                break;
            case 19:
                this.loadingView.loadingImage.setImageDrawable(this.loadingView.context.getResources().getDrawable(
                        2130837780));
                break;
        }
    }
}
