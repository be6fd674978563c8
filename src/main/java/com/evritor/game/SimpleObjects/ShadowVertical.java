/*
 * Same shape as the horizontal shadow: only forwards a texture or region to TextureActor.
 */
package com.evritor.game.SimpleObjects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ShadowVertical extends TextureActor {

	public ShadowVertical(Texture toDraw) {
		super(toDraw);
	}

	public ShadowVertical(TextureRegion toDraw) {
		super(toDraw);
	}
}
