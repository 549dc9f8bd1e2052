/*
 * A singleton factory for static Box2D walls: createEdge adds a body at (x, y) with a box fixture
 * of density 0 and returns it. setAsBox takes half-extents, so a width of 10 makes a wall 20 units
 * wide, centred on x.
 */
package com.telrotro.view;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

// A static Box2D wall of GravBox's gravity effect.
public final class Edge {
    public static final Edge INSTANCE = new Edge();

    private Edge() {
    }

    public Body createEdge(World world, float x, float y, float width, float height) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(x, y);
        Body body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width, height);
        body.createFixture(shape, 0f);
        shape.dispose();
        return body;
    }
}
