/*
 * Draws a full-screen compass: the dial bitmap turned against the heading, the heading and its
 * opposite as numbers and direction text, a bubble level driven by pitch and roll, a
 * magnetic-accuracy readout and a red crosshair that can be toggled. Readings arrive through
 * update(), which stores them and calls invalidate(), so onDraw repaints from the latest values.
 * onDraw also computes the button positions, and onTouchEvent tests taps against the positions it
 * stored, so a tap before the first draw is tested against zero coordinates. Two of the buttons
 * stop the sensor and open a CompassDialog with the heading, and the crosshair state is kept in
 * shared preferences.
 */
package hk.daldenix.fscompass;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import java.text.DecimalFormat;

public class CompassView extends View {
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.img_compass);
    Bitmap OnButton = BitmapFactory.decodeResource(getResources(),R.drawable.on);
    Bitmap OffButton = BitmapFactory.decodeResource(getResources(),R.drawable.off);
    Bitmap ArrowUp = BitmapFactory.decodeResource(getResources(),R.drawable.arrowup);
    Bitmap ArrowDown = BitmapFactory.decodeResource(getResources(),R.drawable.arrowdown);
    Bitmap EnterButton = BitmapFactory.decodeResource(getResources(),R.drawable.enterbutton);
    Bitmap BubbleFrame = BitmapFactory.decodeResource(getResources(),R.drawable.bubbleframe);
    Bitmap Bubble = BitmapFactory.decodeResource(getResources(),R.drawable.bubble);
    Bitmap  bitmapMenuInputButton= BitmapFactory.decodeResource(getResources(), R.drawable.handenter);
    /**
     * Static so the static button handlers can read it; update() writes it through this, so every
     * instance shares one value. It may be negative until onDraw or a button handler adds 360.
     */
    private static double direction;
    private double mroll;
    private double mpitch;
    private double mMagenticfield;//磁場准確度
    int width ;
    int height;
    /**
     * Top-left of the crosshair label, set in onDraw; the toggle's tap area in onTouchEvent starts
     * from this corner.
     */
    int ButtonX ;
    int ButtonY;
    int accuracystrX;
    int accuracystrY;


    int compassSize;
    /**
     * mainActivity, compass and Mainfm are static so enterButton and menuInputButton can reach
     * them without an instance; each new CompassView overwrites them.
     */
    static MainActivity mainActivity;
    /**
     * Crosshair state: 1 draws the red lines and the on image, 0 the off image. It is loaded in
     * the constructor, defaulting to 1, and saved on each toggle.
     */
    int flag=0;
    float touchX;
    float touchY;
    static Compass compass;
    int EnterButtonX;
    int EnterButtonY;

    static FragmentManager Mainfm;

    /**
     * loadPreferences reads through mainActivity, so it has to run after that static field is set.
     */
    public CompassView(Context context,MainActivity ma,Compass compass) {
        super(context);
        mainActivity = ma;
        this.compass = compass;
        Mainfm = compass.getFragmentManager();
        loadPreferences();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        //.88是放大比例不要太大 否則繪不到下面
        int bitmapSize = bitmap.getWidth();
        // With width 1080 and a 1000-pixel dial, factorx is 1080/1000*0.88 = 0.9504 and the dial
        // spans about 950 pixels. Because translate runs after scale, dx is in bitmap units:
        // (int)(1136.4 - 1000)/2 = 68, which centres the dial horizontally; dy does the same
        // vertically.
        float factorx = (float)(width)/(float)bitmapSize*0.88f;
        int dx = (int)((width / factorx) - bitmapSize) / 2;
        int dy = (int)((height / factorx) - bitmapSize) / 2;

        // Adds 360 once, so a heading of -30 becomes 330 before it is rotated, printed and turned
        // into text.
        if(direction<0)
        {
            direction = direction+360;
        }
        // save and restore confine the scale, translate and rotate to the dial, so everything
        // after it is drawn in plain view pixels.
        canvas.save();
        canvas.scale(factorx, factorx);
        canvas.translate(dx, dy);
        // The negative angle turns the dial the opposite way to the heading; the pivot is the
        // bitmap centre in unscaled units, which the earlier scale and translate map to the
        // screen.
        canvas.rotate( (int)-direction, bitmapSize/2, bitmapSize/2);
        canvas.drawBitmap(bitmap, 0, 0,paint);
        canvas.restore();

        ButtonX = width*3/100;
        ButtonY = height*87/100;
        paint.setColor(Color.WHITE);
        paint.setTextSize(width*5/100);
        canvas.drawText(getResources().getString(R.string.tencross), ButtonX,ButtonY ,paint);
        // The on and off images sit just below the label, one fifth of the width wide; the red
        // lines cross at the view centre.
        if (flag==1) {
            canvas.drawBitmap(OnButton, null,
                    new Rect(ButtonX,ButtonY+width/50,ButtonX+width/5,ButtonY+width/10), paint);
            paint.setColor(Color.RED);
            paint.setStrokeWidth(width/300);
            canvas.drawLine(width/2, 0, width/2, height, paint);  //縱線
            canvas.drawLine(0, height/2, width, height/2, paint);  //橫線
        }
        if(flag==0)
        {
            canvas.drawBitmap(OffButton, null,
                    new Rect(ButtonX,ButtonY+width/50,ButtonX+width/5,ButtonY+width/10), paint);
        }

        DecimalFormat mDF0 = new DecimalFormat("0.0");
        Paint paint_face = new Paint();
        paint_face.setColor(Color.WHITE);
        paint_face.setTextSize(width/18);
        paint_face.setTextAlign(Paint.Align.CENTER);

        canvas.drawText(mDF0.format(direction), width/2,(float)(height*0.1),paint_face);
        canvas.drawText(getResources().getString(R.string.face)+DegreeToDirectionText(direction), width/2,(float)(height*0.05),paint_face);

        // Keeps the opposite heading between 0 and 360: 100 gives 280 and 250 gives 70.
        if(direction<180) {
            canvas.drawText(mDF0.format(direction + 180), width / 2, (float) (height * 0.92), paint_face);
            canvas.drawText(getResources().getString(R.string.sit)+DegreeToDirectionText(direction+180),
                    width / 2, (float) (height * 0.97), paint_face);
        }
        else
        {
            canvas.drawText(mDF0.format((direction-180)), width / 2, (float) (height * 0.92), paint_face);
            canvas.drawText(getResources().getString(R.string.sit)+DegreeToDirectionText(direction-180),
                    width / 2, (float) (height * 0.97), paint_face);
        }
        canvas.drawBitmap(ArrowUp,null
                ,new Rect(width*44/100,height*13/100,width*55/100,height*20/100),paint);
        canvas.drawBitmap(ArrowDown,null
                ,new Rect(width*45/100,height*80/100,width*56/100,height*87/100),paint);

        // Stored so onTouchEvent can test the same width/6 square that is drawn here.
        EnterButtonX = width*77/100;
        EnterButtonY = height*82/100;
        canvas.drawBitmap(EnterButton,null
                ,new Rect(EnterButtonX,EnterButtonY,EnterButtonX+width/6,EnterButtonY+width/6),paint);

        // 設定畫筆顏色為紅色
        paint_face.setColor(Color.RED);
        // 設定文字大小
        paint_face.setTextSize(width/27);

        // The warning shows when pitch or roll is outside -15 to 15 degrees; exactly 15 or -15
        // still counts as level.
        if(!(mpitch<=15 && mpitch>=(-15) && mroll<=15 && mroll>=(-15)))
        {
            canvas.drawText(getResources().getString(R.string.plskeephorizontal), width * 15 / 100, height * 5 / 100, paint_face);
        }

        canvas.drawBitmap(BubbleFrame,null
                ,new Rect(width*7/100,height*7/100,width*7/100+width/6,height*7/100+width/6),paint);

        // The bubble is the frame's rectangle shifted left by the rounded roll and down by the
        // rounded pitch, each times factorx; roll 10 with factorx 0.95 moves it (int)9.5 = 9
        // pixels left.
        canvas.drawBitmap(Bubble,null
                ,new Rect(width*7/100-(int)(Math.round(mroll)*factorx),height*7/100+(int)(Math.round(mpitch)*factorx),
                        width*7/100+width/6-(int)(Math.round(mroll)*factorx),height*7/100+width/6+(int)(Math.round(mpitch)*factorx))
                ,paint);

        paint_face.setTextSize(width*4/100);
        accuracystrX = width*85/100;
        accuracystrY = height*15/100;
        // Accuracy below 15 is printed white, 15 or more red; both branches print the same text at
        // the same place.
        if(mMagenticfield<15) {
            paint_face.setColor(Color.WHITE);
            canvas.drawText(getResources().getString(R.string.accuracy) +mDF0.format(mMagenticfield), accuracystrX, accuracystrY, paint_face);
        }
        else {
            paint_face.setColor(Color.RED);
            canvas.drawText(getResources().getString(R.string.accuracy) +mDF0.format(mMagenticfield), accuracystrX, accuracystrY, paint_face);
        }

        canvas.drawBitmap(bitmapMenuInputButton,null
                ,new Rect(width*73/100,height*5/100,width*97/100,height*11/100),paint);
        paint_face.setColor(Color.BLACK);
        paint_face.setTextSize(width*4/100);
        canvas.drawText(getResources().getString(R.string.handenter),
                width*85/100,height*9/100,paint_face);
    }

    /**
     * Maps a heading to one of 24 texts: eight 45-degree sectors centred on 0, 45 and so on to
     * 315, each split into three 15-degree parts. For 30, the second block matches and
     * 22.5<30<37.5 picks its first part. All comparisons are strict, so exactly 22.5, 37.5 or any
     * other boundary matches no branch and reaches the final return. Values above 352.5, including
     * 360 and more, fall in the middle part around 0.
     */
    public String DegreeToDirectionText(double degree)
    {
        if(337.5<degree || degree<22.5) {
            if(337.5<degree && degree<352.5)
                return getResources().getString(R.string.sitSfaceNoneup);
            else if(352.5<degree || degree<7.5)
                return getResources().getString(R.string.sitSfaceNtwoup);
            else if(7.5<degree && degree<22.5)
                return getResources().getString(R.string.sitSfaceNthreeup);
        }
        if(22.5<degree && degree<67.5) {
            if(22.5<degree && degree<37.5)
                return getResources().getString(R.string.sitWSfaceENoneup);
            else if(37.5<degree && degree<52.5)
                return getResources().getString(R.string.sitWSfaceENtwoup);
            else if(52.5<degree && degree<67.5)
                return getResources().getString(R.string.sitWSfaceENthreeup);
        }
        if(67.5<degree && degree<112.5) {
            if(67.5<degree && degree<82.5)
                return getResources().getString(R.string.sitWfaceEoneup);
            else if(82.5<degree && degree<97.5)
                return getResources().getString(R.string.sitWfaceEtwoup);
            else if(97.5<degree && degree<112.5)
                return getResources().getString(R.string.sitWfaceEthreeup);
        }
        if(112.5<degree && degree<157.5) {
            if(112.5<degree && degree<127.5)
                return getResources().getString(R.string.sitWNfaceESoneup);
            else if(127.5<degree && degree<142.5)
                return getResources().getString(R.string.sitWNfaceEStwoup);
            else if(142.5<degree && degree<157.5)
                return getResources().getString(R.string.sitWNfaceESthreeup);
        }
        if(157.5<degree && degree<202.5) {
            if(157.5<degree && degree<172.5)
                return getResources().getString(R.string.sitNfaceSoneup);
            else if(172.5<degree && degree<187.5)
                return getResources().getString(R.string.sitNfaceStwoup);
            else if(187.5<degree && degree<202.5)
                return getResources().getString(R.string.sitNfaceSthreeup);
        }
        if(202.5<degree && degree<247.5) {
            if(202.5<degree && degree<217.5)
                return getResources().getString(R.string.sitENfaceWSoneup);
            else if(217.5<degree && degree<232.5)
                return getResources().getString(R.string.sitENfaceWStwoup);
            else if(232.5<degree && degree<247.5)
                return getResources().getString(R.string.sitENfaceWSthreeup);
        }
        if(247.5<degree && degree<292.5) {
            if(247.5<degree && degree<262.5)
                return getResources().getString(R.string.sitEfaceWoneup);
            else if(262.5<degree && degree<277.5)
                return getResources().getString(R.string.sitEfaceWtwoup);
            else if(277.5<degree && degree<292.5)
                return getResources().getString(R.string.sitEfaceWthreeup);
        }
        if(292.5<degree && degree<337.5) {
            if(292.5<degree && degree<307.5)
                return getResources().getString(R.string.sitESfaceWNoneup);
            else if(307.5<degree && degree<322.5)
                return getResources().getString(R.string.sitESfaceWNtwoup);
            else if(322.5<degree && degree<337.5)
                return getResources().getString(R.string.sitESfaceWNthreeup);
        }
        return getResources().getString(R.string.accuracy);
    }
    /**
     * Only ACTION_DOWN is handled; each tap is tested against all four areas independently, and
     * the event is still passed on to View.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        touchX = event.getX();
        touchY = event.getY();

        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
            if (touchX >= EnterButtonX
                    && touchX <= EnterButtonX + width / 6
                    && touchY >= EnterButtonY
                    && touchY <= EnterButtonY + width / 6) {
                enterButton();
            }

            // The toggle area is width/2 wide and width/8 tall from the label's corner, so it
            // takes in the label and the on/off image below it.
            if (touchX > ButtonX
                    && touchX < (ButtonX + width / 2)
                    && touchY > ButtonY
                    && touchY < ButtonY + width / 8) {
                if (flag == 1)
                    flag = 0;
                else
                    flag = 1;
                // Saving at once keeps the choice across restarts; loadPreferences reads it back
                // when the view is next built.
                savePreferences(flag);
            }

            //MenuInputButton
            if (touchX >= width*74/100
                    && touchX <= width*98/100
                    && touchY >= height*7/100
                    && touchY <= height*12/100) {

                menuInputButton();
            }
            // This area surrounds the accuracy text drawn at 85% of the width and 15% of the
            // height; tapping it opens an information dialog whose OK button only closes it.
            if (touchX >= width*73/100
                    && touchX <= width*98/100
                    && touchY >= height*13/100
                    && touchY <= height*17/100) {
                new AlertDialog.Builder(mainActivity)
                        .setTitle(R.string.angleaccuracy)
                        .setMessage(R.string.angleaccuracy_str)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setIcon(android.R.drawable.ic_menu_more).show();

            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * The sensor is switched off first so the heading shown in the dialog stays fixed. The 360 is
     * added here because this can run before onDraw has normalised the heading. Mainfm is set
     * when the view is made, before any reading arrives.
     */
    public static void enterButton()
    {
        compass.OffSensor();
        if(direction<0)
        {
            new CompassDialog(direction+360,true,mainActivity,compass).show(Mainfm, "CompassDialog");
        }
        else {
            new CompassDialog(direction, true, mainActivity, compass).show(Mainfm, "CompassDialog");
        }
    }

    /**
     * Works like enterButton but passes false instead of true to the dialog.
     */
    public static void menuInputButton()
    {
        compass.OffSensor();

        if(direction<0)
        {
            new CompassDialog(direction+360,false,mainActivity,compass).show(Mainfm, "CompassDialog");
        }
        else {
            new CompassDialog(direction, false, mainActivity, compass).show(Mainfm, "CompassDialog");
        }
    }

    /**
     * The value is written with commit(), which is synchronous.
     */
    public void savePreferences (int flag)
    {
        //建立SharedPreferences物件
        SharedPreferences settings = mainActivity.getSharedPreferences("Compass", Context.MODE_PRIVATE);
        //SharedPreferences.Editor物件
        SharedPreferences.Editor editor = settings.edit();
        //putXXX，將參數設定進去，並呼叫commit
        editor.putInt("flag",flag).commit();
    }
    //讀取flag參數值
    public void loadPreferences()
    {
        //建立SharedPreferences物件
        //flag設為1的話是打開的意思，0為關閉
        SharedPreferences settings = mainActivity.getSharedPreferences("Compass", Context.MODE_PRIVATE);
        //以預設參數來讀取參數值
        flag = settings.getInt("flag", 1);
    }

    /**
     * Called with each new reading. direction and Mainfm are static, so this also changes what the
     * static button handlers use. invalidate() schedules onDraw rather than drawing now.
     */
    public void update(double ddirection,double mpitch , double mroll,double MagenticAccuracy,FragmentManager fm)
    {
        this.direction = ddirection;
        this.mpitch = mpitch;
        this.mroll = mroll;
        this.Mainfm = fm;
        this.mMagenticfield = MagenticAccuracy;
        invalidate();
    }
}
