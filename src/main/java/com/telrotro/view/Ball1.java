/*
 * A scene2d actor tied to a dynamic Box2D circle. The constructor creates the body in the given
 * world at the given position. Each draw copies the body's position and angle onto the actor,
 * converting world units to stage pixels with worldScale and measuring from the stage centre. The
 * image texture is loaded on the first draw and disposed when the actor is removed.
 */
package com.telrotro.view;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

// One falling image of GravBox's gravity effect: a Box2D ball drawn with its image on the stage.
public class Ball1 extends com.badlogic.gdx.scenes.scene2d.Actor {
    public final Body body;
    private final float worldScale;
    private final String path;
    private final boolean fromAsset;
    private Texture texture;

    public Ball1(Context context, World world, String path, Vector2 position, boolean fromAsset, int width, int height) {
        this.path = path;
        this.fromAsset = fromAsset;
        // Pixels per world unit, with integer division done first: densityDpi 480 gives (6 - 1) *
        // 5 = 25, and 320 gives (4 - 1) * 5 = 15.
        worldScale = (float) ((context.getResources().getDisplayMetrics().densityDpi / 80 - 1) * 5);
        setSize(width, height);
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(position);
        body = world.createBody(bodyDef);
        CircleShape shape = new CircleShape();
        // The radius in world units is half the larger side divided by worldScale, so 100x80 px at
        // scale 25 gives 2.
        shape.setRadius(Math.max(width, height) / 2f / worldScale);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = 1f;
        fixture.friction = 0.4f;
        fixture.restitution = 0.5f;
        body.createFixture(fixture);
        // createFixture copies the shape into the fixture, so the shape can be disposed here.
        shape.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // GravBox draws the stage without act(), so the body's place is read here
        Vector2 p = body.getPosition();
        // World (0, 0) maps to the stage centre, and half the actor's size is subtracted so that
        // the image is centred on the body.
        setPosition(p.x * worldScale + getStage().getWidth() / 2 - getWidth() / 2,
                p.y * worldScale + getStage().getHeight() / 2 - getHeight() / 2);
        setRotation(body.getAngle() * MathUtils.radiansToDegrees);
        if (texture == null) {
            texture = new Texture(fromAsset ? Gdx.files.internal(path) : Gdx.files.absolute(path));
        }
        // The origin is at the actor's centre, so the image turns around the body's centre. The
        // whole texture is stretched to the actor's size.
        batch.draw(texture, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1, 1,
                getRotation(), 0, 0, texture.getWidth(), texture.getHeight(), false, false);
    }

    @Override
    public boolean remove() {
        // The texture is still null if the actor was never drawn.
        if (texture != null) {
            texture.dispose();
        }
        return super.remove();
    }
}
