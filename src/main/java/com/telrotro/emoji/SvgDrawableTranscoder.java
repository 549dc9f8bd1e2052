package com.telrotro.emoji;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.telrotro.holder.SimpleResource;
import com.telrotro.svg.SvgDocument;

public class SvgDrawableTranscoder implements com.telrotro.transcoder.ResourceTranscoder<SvgDocument, PictureDrawable> {
	
	public SvgDrawableTranscoder() {
	}

	@Override
	public com.telrotro.resource.Resource<PictureDrawable> transcode(com.telrotro.resource.Resource<SvgDocument> toTranscode) {

		SvgDocument svg = toTranscode.get();
		Picture picture = svg.renderToPicture();
		PictureDrawable drawable = new PictureDrawable(picture);
		
		return new SimpleResource<PictureDrawable>(drawable);
	}

	@Override
	public String getId() {
		return "";
	}
	
}
