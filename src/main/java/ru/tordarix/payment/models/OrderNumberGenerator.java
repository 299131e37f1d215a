package ru.tordarix.payment.models;

import java.math.BigInteger;
import java.util.Locale;

import ru.tordarix.vdgb_baseobjects.Date;
import ru.tordarix.vdgb_baseobjects.IdentifierGenerator;

public class OrderNumberGenerator
{
	/**
	 * One generator shared by all methods; each mode switch below is restored in finally, even if
	 * generation throws.
	 */
	private final static IdentifierGenerator generator = new IdentifierGenerator();
	private static String mAccessToken;


	/* # # # Public methods */

	/**
	 * Обновляет значение токена доступа
	 */
	public static void generateAccessToken()
	{
		// Changes the token used by every later getValue call.
		mAccessToken = generator.nextId();
	}

	/**
	 * Собирает номер заказа из переданных значений и текущего токена доступа,
	 * заданного с помощью {@link #generateAccessToken()}.
	 *
	 * @see #getValue(String, String, String, String)
	 */
	public static String getValue(String orderNumberId, String clientUserId)
	{
		return getValue(orderNumberId, clientUserId, null, null);
	}

	/**
	 * Собирает номер заказа из переданных значений и текущего токена доступа,
	 * заданного с помощью {@link #generateAccessToken()}.<br>
	 * Значения {@code null} заменяются пустой строкой.
	 */
	public static String getValue(String orderNumberId, String clientUserId, String clientUserPhone, String approvedFinanceId)
	{
		String orderPart = (orderNumberId == null) ? "" : orderNumberId;
		String clientPart = (clientUserId == null) ? "" : clientUserId;
		// Whatever generateAccessToken last stored; before its first call this is null and %s
		// prints it as "null".
		String token = mAccessToken;
		String phonePart = (clientUserPhone == null) ? "" : clientUserPhone;
		String financePart = (approvedFinanceId == null) ? "" : approvedFinanceId;

		// Parts are joined with no separator, so ids "12"+"3" and "1"+"23" give the same leading
		// text.
		return String.format(Locale.getDefault(), "%s%s%s%s%s", orderPart, clientPart, token, phonePart, financePart);
	}

	public static String run(String prefix)
	{
		return String.format("%s_%s", prefix, generator.nextId());
	}

	public static String run(String prefix, Date date)
	{
		String id = generator.nextId();
		return String.format(Locale.getDefault(), "%s_%d_%d_%d_%s",
				prefix,
				date.getYear(),
				date.getMonth(),
				date.getDayOfMonth(),
				id);
	}

	public static BigInteger runNumber(int number, Date date)
	{
		String id = generator.nextId();
		// Month and day are not zero-padded: month 1, day 12 and month 11, day 2 both give "112".
		String uniqueId = String.format(Locale.getDefault(),
				"%d%d%d%d%s",
				number,
				date.getYear(),
				date.getMonth(),
				date.getDayOfMonth(),
				id);

		// All digits, including the decimal number and date, are read in the generator's radix;
		// new BigInteger throws NumberFormatException on any character outside it.
		return new BigInteger(uniqueId, generator.getRadix());
	}

	public static String run(String prefix, String suffix)
	{
		return String.format("%s_%s_%s", prefix, suffix, generator.nextId());
	}

	public static String run(String prefix, long suffix, boolean weak)
	{
		// Saved so the caller's weak/strong choice affects only this one id.
		boolean currentMode = generator.getWeakRandom();
		String id;

		try
		{
			generator.setWeakRandom(weak);
			id = generator.nextId();
			return String.format("%s_%s_%s", prefix, suffix, id);
		}
		finally
		{
			generator.setWeakRandom(currentMode);
		}
	}

	/**
	 * Создает случайный номер/идентификатор в текстовом формате
	 * @param isWeakMode   true -- генерировать слабый идентификатор;<br>
	 *                     false -- генерировать сильный идентификатор
	 *
	 * @return Строку, содержащую сгенерированный номер/идентификатор
	 * @see   IdentifierGenerator
	 */
	public static String generateStringId(boolean isWeakMode)
	{
		boolean currentMode = generator.getWeakRandom();
		String id;

		try
		{
			generator.setWeakRandom(isWeakMode);
			id = generator.nextId();
		}
		finally
		{
			generator.setWeakRandom(currentMode);
		}

		return id;
	}

	/**
	 * Создает случайный номер/идентификатор в формате {@link java.math.BigInteger}
	 * @param isWeakMode   true -- генерировать слабый идентификатор;<br>
	 *                     false -- генерировать сильный идентификатор
	 *
	 * @return Объект {@link BigInteger}, содержащий сгенерированный номер/идентификатор
	 * @see   IdentifierGenerator
	 */
	public static BigInteger generateBigIntegerId(boolean isWeakMode)
	{
		boolean currentMode = generator.getWeakRandom();
		BigInteger id;

		try
		{
			generator.setWeakRandom(isWeakMode);
			id = generator.nextBigIntegerId();
		}
		finally
		{
			generator.setWeakRandom(currentMode);
		}

		return id;
	}

	/**
	 * Создает случайный номер/идентификатор в формате {@code long}
	 * @param isWeakMode   true -- генерировать слабый идентификатор;<br>
	 *                     false -- генерировать сильный идентификатор
	 *
	 * @return числовое значение, содержащее сгенерированный номер/идентификатор
	 * @see   IdentifierGenerator
	 */
	public static long generateLongId(boolean isWeakMode)
	{
		boolean currentMode = generator.getWeakRandom();
		long id;

		try
		{
			generator.setWeakRandom(isWeakMode);
			id = generator.nextLongId();
		}
		finally
		{
			generator.setWeakRandom(currentMode);
		}

		return id;
	}
}
