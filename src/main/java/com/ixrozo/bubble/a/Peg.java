package com.ixrozo.bubble.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.b.c.l;
import org.b.d.a_2;
import org.b.d.b_2;
import org.b.d.m;

public class Peg extends Sprite
{

    private int radius = 10;

    public Peg(){
        radius = 10;
    }

    public final void setRadius(int value){
        radius = value;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate((float) Math.toDegrees(getAngle()), getX(), getY());
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(Color.RED);
        canvas.drawCircle(getX(), getY(), radius, paint);
        paint.setColor(Color.BLUE);
        canvas.drawLine(getX(), getY(), getX() + (radius), getY(), paint);
        canvas.restore();
    }

    @Override
    public void createBody(m world){
        org.b.b.b.f srcShape = new org.b.b.b.b();
        srcShape.i = getRadius()/32.0f;
        org.b.d.g fix = new org.b.d.g();
        fix.e=10;
        fix.c=0.0f;
        fix.d=1.0f;
        fix.a=srcShape;

        b_2 bodyDef = new b_2();
        bodyDef.a=org.b.d.c.DYNAMIC;
        bodyDef.c_3.a(getX()/32,getY()/32);
        bodyDef.b = this;
        bodyDef.e = new l(3,2);
        a_2 body = world.a(bodyDef);
        body.a(fix);
        hide();
    }

    public int getRadius(){
        return radius;
    }

}
