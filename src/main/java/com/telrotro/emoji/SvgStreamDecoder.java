package com.telrotro.emoji;

import com.telrotro.holder.SimpleResource;
import com.telrotro.svg.SvgDocument;
import com.telrotro.svg.SvgParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgStreamDecoder implements com.telrotro.decoder.ResourceDecoder<InputStream, SvgDocument> {

	@Override
	public com.telrotro.resource.Resource<SvgDocument> decode(InputStream source, int width, int height) throws IOException {

		try {

			SvgDocument svg = com.telrotro.svg.SvgDocument.fromInputStream(source);

			return new SimpleResource<>(svg);

		} catch (SvgParseException e) {
			throw new IOException("Cannot load SVG from stream", e);
		}
	}

	@Override
	public String getId() {
		return "SvgDecoder.com.bumptech.svgsample.app";
	}
}
