package com.braverex.radioonline2016.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as UTC text with six fraction digits (the milliseconds, then 000), in the
 * shape of the sample below.
 */
public class UtcDateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date>
{

	//2013-10-02T21:42:28.898000
	private final DateFormat dateFormat;


	public UtcDateAdapter()
	{
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSS'000'", Locale.US);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); //dates are formatted and parsed in UTC
	}

	/**
	 * Both methods are synchronized because they share one SimpleDateFormat, which is not
	 * thread-safe.
	 */
	@Override
	public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext)
	{
		return new JsonPrimitive(dateFormat.format(date));
	}

	@Override
	public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException
	{
		try
		{
			return dateFormat.parse(jsonElement.getAsString());
		}
		catch (ParseException e)
		{
			// Text that does not match the pattern reaches Gson as a JsonParseException.
			throw new JsonParseException(e);
		}
	}

}
