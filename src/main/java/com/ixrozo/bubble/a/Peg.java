/*
 * Base circle sprite with a radius in pixels. It draws a red disc with a blue radius line that
 * shows its rotation, and it gets a dynamic, fully bouncy circle body that starts moving at (3,
 * 2). Enemy overrides the drawing, the body creation and getRadius.
 */
package com.ixrozo.bubble.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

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
    public void createBody(World world){
        Shape srcShape = new CircleShape();
        // Uses getRadius rather than the field, so an overriding subclass's radius applies. Pixels
        // are divided by 32 for the physics scale.
        srcShape.m_radius = getRadius()/32.0f;
        FixtureDef fix = new FixtureDef();
        fix.density=10;
        fix.friction=0.0f;
        fix.restitution=1.0f;
        fix.shape=srcShape;

        BodyDef bodyDef = new BodyDef();
        bodyDef.type=BodyType.DYNAMIC;
        bodyDef.position.set(getX()/32,getY()/32);
        bodyDef.userData = this;
        bodyDef.linearVelocity = new Vec2(3,2);
        Body body = world.createBody(bodyDef);
        body.createFixture(fix);
        // hide marks the body as created, so PhysicsThread.step does not build another one.
        hide();
    }

    public int getRadius(){
        return radius;
    }

}
