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

	public static int a(List<ImageHeaderParser> parsers,
						@NonNull final ParcelFileDescriptorRewinder
								rewinder, @NonNull final ArrayPool byteArrayPool)
			throws IOException
	{
		return d(parsers, new g_2()
		{
			@Override
			public int a(ImageHeaderParser parser) throws IOException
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
						is.release();
					}
					rewinder.rewindAndGet();
				}
			}
		});
	}

	public static int b(List<ImageHeaderParser> parsers,
						@Nullable final InputStream is,
						@NonNull
								final ArrayPool
								byteArrayPool) throws IOException
	{
		if (is == null)
		{
			return -1;
		}

		final InputStream markedInputStream =
				!is.markSupported() ? new RecyclableBufferedInputStream(is,
						byteArrayPool) : is;
		// Mark the input stream so every parser can reset it to the same start position.
		markedInputStream.mark(5242880);
		return d(parsers, new g_2()
		{
			@Override
			public int a(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getOrientation(markedInputStream, byteArrayPool);
				} finally
				{
					markedInputStream.reset();
				}
			}
		});
	}

	public static int c(List<ImageHeaderParser> parsers,
						@Nullable final ByteBuffer byteBuffer,
						@NonNull
								final ArrayPool byteArrayPool)
			throws IOException
	{
		if (byteBuffer == null)
		{
			return -1;
		}

		return d(parsers, new g_2()
		{
			@Override
			public int a(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getOrientation(byteBuffer, byteArrayPool);
				} finally
				{
					ByteBufferUtil
							.rewind(byteBuffer);
				}
			}
		});
	}

	public static int d(List<ImageHeaderParser> parsers,
						g_2 operation)
			throws IOException
	{
		final int size = parsers.size();
		for (int i = 0; i < size; i++)
		{
			final ImageHeaderParser parser = parsers.get(i);

			// -1 means the parser found no orientation, so the next parser is tried.
			final int orientation = operation.a(parser);
			if (orientation != -1)
			{
				return orientation;
			}
		}

		return -1;
	}

	public static ImageHeaderParser.ImageType e(
			@NonNull
					List<ImageHeaderParser> parsers,
			@NonNull
					final ParcelFileDescriptorRewinder rewinder, @NonNull
			final ArrayPool byteArrayPool) throws IOException
	{
		return h(parsers, new h_2()
		{
			@Override
			public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException
			{
				RecyclableBufferedInputStream is = null;
				try
				{
					is = new RecyclableBufferedInputStream(new
							FileInputStream(rewinder.rewindAndGet()
							.getFileDescriptor()),
							byteArrayPool);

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
	public static ImageHeaderParser.ImageType f(
			@NonNull List<ImageHeaderParser> parsers,
			@Nullable final InputStream is, @NonNull final ArrayPool
			byteArrayPool) throws IOException
	{
		if (is == null)
		{
			return ImageHeaderParser.ImageType.UNKNOWN;
		}

		final InputStream markInputStream = is.markSupported() ? is : new
				RecyclableBufferedInputStream(is, byteArrayPool);

		// Mark the input stream so every parser can reset it to the same start position.
		markInputStream.mark(5242880);
		return h(parsers, new h_2()
		{
			@Override
			public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws
					IOException
			{
				try
				{
					return parser.getType(markInputStream);
				} finally
				{
					markInputStream.reset();
				}
			}
		});
	}

	@NonNull
	public static ImageType g(
			@NonNull
					List<ImageHeaderParser> parsers, @Nullable
			final ByteBuffer buffer) throws IOException
	{
		if (buffer == null)
		{
			return ImageType.UNKNOWN;
		}

		return h(parsers, new h_2()
		{
			@Override
			public ImageType a(ImageHeaderParser parser) throws IOException
			{
				try
				{
					return parser.getType(buffer);
				} finally
				{
					ByteBufferUtil
							.rewind(buffer);
				}
			}
		});
	}

	public static ImageType h(
			List<ImageHeaderParser> parsers, h_2 operation) throws IOException
	{
		final int size = parsers.size();

		for (int i = 0; i < size; i++)
		{
			final ImageType type = operation.a(parsers.get(i));
			if (type != ImageType.UNKNOWN)
			{
				return type;
			}
		}

		return ImageType.UNKNOWN;
	}

	public interface g_2
	{
		int a(ImageHeaderParser parser) throws IOException;
	}

	public interface h_2
	{
		ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
	}

}
