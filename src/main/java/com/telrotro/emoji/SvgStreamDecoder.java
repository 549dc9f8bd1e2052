/*
 * Parses an SVG document from a stream for Glide, turning parse failures into IOException so Glide
 * treats them as a failed load.
 */
package com.telrotro.emoji;

import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgStreamDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, SVG> {

	@Override
	public com.bumptech.glide.load.engine.Resource<SVG> decode(InputStream source, int width, int height) throws IOException {

		try {

			SVG svg = SVG.getFromInputStream(source);

			return new SimpleResource<>(svg);

		} catch (SVGParseException e) {
			throw new IOException("Cannot load SVG from stream", e);
		}
	}

	@Override
	public String getId() {
		// Glide mixes this id into its cache keys.
		return "SvgDecoder.com.bumptech.svgsample.app";
	}
}
