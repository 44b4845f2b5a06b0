/*
 * Lets the user drag to tilt a gimbal image and sends the chosen pitch to the device. Each down or
 * move event turns the touch point into an angle in mDegree. rotate then clamps it, updates the
 * label and image, stores it in Constant.CurrentAngle and posts a type 7 Message on EventBus.
 * Lifting the finger sends the pitch through SocketClient. setAngle redraws from
 * Constant.CurrentAngle, so the view can be restored after that value was changed elsewhere.
 */
package com.garveria.czi.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garveria.czi.R;
import com.garveria.czi.bean.Constant;
import com.garveria.czi.bean.Message;
import com.garveria.czi.client.SocketClient;

import org.greenrobot.eventbus.EventBus;

public class GimbalView extends ConstraintLayout {
    private static final String TAG = "GimbalView";
    ImageView gimbalIv;
    Context context;
    TextView angleTv;
    SocketClient socketClient;
    private PointF mCurMove = new PointF();
    float cenX;
    float cenY;
    /**
     * The last computed image rotation, whose negation is the pitch. rotate clamps only its own
     * copy, so this value stays unclamped and ACTION_UP clamps it again.
     */
    public float mdegree = 0;
    TextView tips;
    /**
     * A single Message instance is changed and posted again on every rotate call.
     */
    Message message = new Message();
    public GimbalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_gimbal,this,true);
        gimbalIv = (ImageView) findViewById(R.id.gimbal);
        angleTv = (TextView) findViewById(R.id.angle_tv);
        socketClient = SocketClient.getInstance();
        tips = (TextView) findViewById(R.id.tips);
    }
    /**
     * 获取旋转的角度
     */
    public void mDegree(PointF pF) {
        // Offset of the touch from the image's position as given by getX and getY.
        float dx = pF.x - gimbalIv.getX();
        float dy = pF.y - gimbalIv.getY();
        if (dy==0){
            if (dx>0){
                mdegree = -90;
            }else if (dx<0){
                mdegree = 90;
            }
        }else {
            // r is the angle from the vertical axis in degrees. For dx=10 and dy=10, r is 45,
            // giving -45 when the touch is below-right and 135 when it is above-left. When both
            // offsets are 0, mdegree keeps its previous value.
            float r = (float) (Math.atan(Math.abs(dx / dy)) / Math.PI * 180);
            if (dx >= 0 && dy > 0) {
                mdegree = -r;
            } else if (dx > 0 && dy < 0) {
                mdegree = -180 + r;
            } else if (dx <= 0 && dy < 0) {
                mdegree = 180 - r;
            } else if (dx < 0 && dy > 0) {
                mdegree = r;
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mCurMove.set(event.getX(), event.getY());
                mDegree(mCurMove);
                rotate(mdegree);
                break;
            case MotionEvent.ACTION_UP:
                // The pitch is sent only when the finger lifts, clamped to MinAngle..MaxAngle. For
                // example, if MaxAngle were 60, an mdegree of -75 would send 60.
                if ((int)-mdegree>Constant.MaxAngle){
                    socketClient.changePitch(Constant.MaxAngle);
                }else if ((int)-mdegree<Constant.MinAngle){
                    socketClient.changePitch(Constant.MinAngle);
                }
                else {
                    socketClient.changePitch((int)-mdegree);
                }
                break;
        }
        return true;
    }
    public void rotate(float degree ){
        if (-degree>Constant.MaxAngle){
            degree = -Constant.MaxAngle;
            if (Constant.MaxAngle != 60)
                tips.setText("已达最高限位，可在通用设置中修改");
        }else if (-degree<Constant.MinAngle){
            degree = -Constant.MinAngle;
            if (Constant.MinAngle != 30)
                tips.setText("已达最低限位，可在通用设置中修改");
        }else {
            tips.setText("");
        }
        angleTv.setText((int)-degree+"°");
        gimbalIv.setRotation(degree);
        Constant.CurrentAngle = (int)-degree;
        message.setType(7);
        message.setValue((int)degree);
        EventBus.getDefault().post(message);
    }
    public void setAngle(){
        angleTv.setText(Constant.CurrentAngle+"°");
        gimbalIv.setRotation(-Constant.CurrentAngle);
    }

}
