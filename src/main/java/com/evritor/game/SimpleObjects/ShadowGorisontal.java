/*
 * Hands a texture or region to TextureActor, adding no state or behaviour of its own.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ShadowGorisontal extends TextureActor {

	public ShadowGorisontal(Texture toDraw) {
		super(toDraw);
	}

	public ShadowGorisontal(TextureRegion toDraw) {
		super(toDraw);
	}

}
