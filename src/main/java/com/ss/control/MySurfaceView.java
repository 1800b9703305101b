/*
 * Scrolls one bitmap across a SurfaceView on its own thread. surfaceCreated decodes the image,
 * places it, sets flag and starts the thread; run then repeats MyDraw and logic about every 50 ms
 * until surfaceDestroyed clears flag. The thread and the surface callbacks share flag, bmp and
 * bmpX.
 */
package com.ss.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ss.view.R;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback,Runnable {
 
    private SurfaceHolder sfh;
 
    private Paint paint;
 
    private Thread th;
 
    /**
     * Volatile so the drawing thread sees the false written by surfaceDestroyed on another thread,
     * and its loop ends.
     */
    private volatile boolean flag;
 
    private Canvas canvas;
 
    private Bitmap bmp;
 
    private int bmpX;
    private int bmpY;
    private static int screenW;
    private static int screenH;
    public MySurfaceView(Context context) {
        super(context);
        sfh = this.getHolder();
       sfh.addCallback(this);
        paint = new Paint();
       paint.setColor(Color.WHITE);
        paint.setAntiAlias(true); /* 抗锯齿 */
        this.setFocusable(true);
        screenW = this.getWidth(); 
        screenH = this.getHeight();
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sfh = this.getHolder();
        sfh.addCallback(this);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        this.setFocusable(true);
    }
 
    public void surfaceCreated(SurfaceHolder holder) {
        bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.water);
        // Aligns the bitmap's right and bottom edges with the view's: an 800 px wide bitmap in a
        // 480 px view starts at x = -320.
        bmpX = -bmp.getWidth()+this.getWidth(); 
        bmpY = this.getHeight()-bmp.getHeight();
        flag = true;
        th = new Thread(this); 
       th.start();
    }
 
    public void MyDraw(){
        try{
            canvas = sfh.lockCanvas(); 
           // lockCanvas can return null while the surface is not ready; the frame is then skipped
           // and the finally block unlocks nothing.
           if (canvas != null){ 
               canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bmp, bmpX, bmpY, new Paint());
            }
        }catch(Exception err){
 
        }finally{
 
            if (canvas != null)
                sfh.unlockCanvasAndPost(canvas);
        }
    }
    /**
     * Returns true so every touch is consumed, with no other effect.
     */
    public boolean onTouchEvent(MotionEvent event){
		return true;
    	
    }
    public void logic(){  
    	// Moves 30 px per frame. Past the view's width it goes back to the starting x.
    	bmpX+=30;
    	// With the 800 px bitmap in a 480 px view, x goes -320, -290, ... 460, 490; 490 exceeds
    	// 480, so it resets to -320.
    	if(bmpX>this.getWidth()) bmpX = -bmp.getWidth()+this.getWidth();
    }
 
    public void run() {
        while (flag) {
            long start = System.currentTimeMillis();
            MyDraw();                               // 调用自定义画画方法
            logic();                  // 调用逻辑方法           
            long end = System.currentTimeMillis();
            try{ 
                // Pads each frame to 50 ms: if drawing and moving took 20 ms it sleeps 30 ms; past
                // 50 ms it does not sleep at all.
                if (end - start < 50){ 
                   Thread.sleep(50 - (end - start));/* 线程休眠一段时间 */
                }  
            }catch (InterruptedException err){
                err.printStackTrace();
            }
        }
    }
 
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {}
 
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        flag = false;
    }
 
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	return super.onKeyDown(keyCode, event);
    }
}
