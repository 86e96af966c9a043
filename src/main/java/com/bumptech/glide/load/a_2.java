/*
 * Finds an image's orientation and type by asking each ImageHeaderParser in list order and
 * returning the first known answer. Each public overload takes one of three sources: a file
 * descriptor through its rewinder, an InputStream, or a ByteBuffer. It wraps the source in a
 * reader callback that puts the source back at its start after every parser, so the next parser
 * reads from the start too. A null stream or buffer returns the unknown value without asking any
 * parser, and an empty parser list also gives unknown.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2
{

	public static int getOrientation(List<ImageHeaderParser> parsers,
						@NonNull final ParcelFileDescriptorRewinder
								rewinder, @NonNull final ArrayPool byteArrayPool)
			throws IOException
	{
		// Each parser gets a new buffered stream over the rewound descriptor, so no parser sees
		// another's read position.
		return getOrientationInternal(parsers, new OrientationReader()
		{
			@Override
			public int getOrientation(ImageHeaderParser parser) throws IOException
			{
				RecyclableBufferedInputStream is = null;
				try
				{
					is = new RecyclableBufferedInputStream(new
							FileInputStream(rewinder.rewindAndGet()
							.getFileDescriptor()),
							byteArrayPool);
					return parser.getOrientation(is, byteArrayPool);
				} finally
				{
					if (is != null)
					{
						// Returns the stream's buffer to byteArrayPool even when the parser
						// throws.
						is.release();
					}
					// Rewinds once more so the descriptor is left at its start for the next parser
					// or caller.
					rewinder.rewindAndGet();
				}
			}
		});
	}

	public static int getOrientation(List<ImageHeaderParser> parsers,
						@Nullable final InputStream is,
						@NonNull
								final ArrayPool
								byteArrayPool) throws IOException
	{
		if (is == null)
		{
			return ImageHeaderParser.UNKNOWN_ORIENTATION;
		}

		// Wraps the stream only when it cannot mark, because the reset after each parser needs a
		// mark.
		final InputStream markedInputStream =
				!is.markSupported() ? new RecyclableBufferedInputStream(is,
						byteArrayPool) : is;
		// Mark the input stream so every parser can reset it to the same start position.
		markedInputStream.mark(5242880);
		return getOrientationInternal(parsers, new OrientationReader()
		{
			@Override
			public int getOrientation(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getOrientation(markedInputStream, byteArrayPool);
				} finally
				{
					// Resets in finally, so the next parser starts at the mark even if this one
					// threw.
					markedInputStream.reset();
				}
			}
		});
	}

	public static int getOrientation(List<ImageHeaderParser> parsers,
						@Nullable final ByteBuffer byteBuffer,
						@NonNull
								final ArrayPool byteArrayPool)
			throws IOException
	{
		if (byteBuffer == null)
		{
			return ImageHeaderParser.UNKNOWN_ORIENTATION;
		}

		return getOrientationInternal(parsers, new OrientationReader()
		{
			@Override
			public int getOrientation(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getOrientation(byteBuffer, byteArrayPool);
				} finally
				{
					// Rewinds the buffer to position 0 so the next parser reads it from the start.
					ByteBufferUtil
							.rewind(byteBuffer);
				}
			}
		});
	}

	public static int getOrientationInternal(List<ImageHeaderParser> parsers,
						OrientationReader operation)
			throws IOException
	{
		// Example: parsers [A, B] where A gives -1 and B gives 6: A is skipped, B's 6 is returned,
		// and any parsers after B are not called.
		final int size = parsers.size();
		for (int i = 0; i < size; i++)
		{
			final ImageHeaderParser parser = parsers.get(i);

			// -1 means the parser found no orientation, so the next parser is tried.
			final int orientation = operation.getOrientation(parser);
			if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION)
			{
				return orientation;
			}
		}

		return ImageHeaderParser.UNKNOWN_ORIENTATION;
	}

	public static ImageHeaderParser.ImageType getType(
			@NonNull
					List<ImageHeaderParser> parsers,
			@NonNull
					final ParcelFileDescriptorRewinder rewinder, @NonNull
			final ArrayPool byteArrayPool) throws IOException
	{
		return getTypeInternal(parsers, new TypeReader()
		{
			@Override
			public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException
			{
				RecyclableBufferedInputStream is = null;
				try
				{
					is = new RecyclableBufferedInputStream(new
							FileInputStream(rewinder.rewindAndGet()
							.getFileDescriptor()),
							byteArrayPool);

					// Same per-parser fresh stream, release and rewind as the descriptor
					// orientation overload.
					return parser.getType(is);
				} finally
				{
					if (is != null)
					{
						is.release();
					}
					rewinder.rewindAndGet();
				}
			}
		});
	}

	@NonNull
	public static ImageHeaderParser.ImageType getType(
			@NonNull List<ImageHeaderParser> parsers,
			@Nullable final InputStream is, @NonNull final ArrayPool
			byteArrayPool) throws IOException
	{
		if (is == null)
		{
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		// As in the stream orientation overload, wraps only when marking is unsupported, so the
		// reset below can work.
		final InputStream markInputStream = is.markSupported() ? is : new
				RecyclableBufferedInputStream(is, byteArrayPool);

		// Mark the input stream so every parser can reset it to the same start position.
		markInputStream.mark(5242880);
		return getTypeInternal(parsers, new TypeReader()
		{
			@Override
			public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws
					IOException
			{
				try
				{
					return parser.getType(markInputStream);
				} finally
				{
					// Restores the marked start even when getType throws, for the next parser.
					markInputStream.reset();
				}
			}
		});
	}

	@NonNull
	public static ImageType getType(
			@NonNull
					List<ImageHeaderParser> parsers, @Nullable
			final ByteBuffer buffer) throws IOException
	{
		if (buffer == null)
		{
			return ImageType.UNKNOWN;
		}

		return getTypeInternal(parsers, new TypeReader()
		{
			@Override
			public ImageType getType(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getType(buffer);
				} finally
				{
					// Puts the buffer back at position 0 after each parser.
					ByteBufferUtil
							.rewind(buffer);
				}
			}
		});
	}

	public static ImageType getTypeInternal(
			List<ImageHeaderParser> parsers, TypeReader operation) throws IOException
	{
		final int size = parsers.size();

		for (int i = 0; i < size; i++)
		{
			final ImageType type = operation.getType(parsers.get(i));
			// The first type other than UNKNOWN wins, so list order decides which parser's answer
			// is used.
			if (type != ImageType.UNKNOWN)
			{
				return type;
			}
		}

		return ImageType.UNKNOWN;
	}

	/**
	 * Reads an orientation from one parser over a source that the implementation restores
	 * afterwards.
	 */
	public interface OrientationReader
	{
		int getOrientation(ImageHeaderParser parser) throws IOException;
	}

	/**
	 * Reads an image type from one parser over a source that the implementation restores
	 * afterwards.
	 */
	public interface TypeReader
	{
		ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
	}

}
