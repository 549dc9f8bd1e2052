/*
 * Converts a decoded SVG into a PictureDrawable for Glide by rendering it once to a Picture and
 * wrapping the drawable in a SimpleResource.
 */
package com.telrotro.emoji;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements com.bumptech.glide.load.resource.transcode.ResourceTranscoder<SVG, PictureDrawable> {
	
	public SvgDrawableTranscoder() {
	}

	@Override
	public com.bumptech.glide.load.engine.Resource<PictureDrawable> transcode(com.bumptech.glide.load.engine.Resource<SVG> toTranscode) {

		SVG svg = toTranscode.get();
		// No target size is passed, so the picture is rendered at the document's own size.
		Picture picture = svg.renderToPicture();
		PictureDrawable drawable = new PictureDrawable(picture);
		
		return new SimpleResource<PictureDrawable>(drawable);
	}

	@Override
	public String getId() {
		return "";
	}
	
}
