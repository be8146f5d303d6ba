package io.github.dalravio.seamlessrowing.client;

/** Matches the known hashes of the classic and slim player rigs. */
public final class FreshPlayerRig
{

	private FreshPlayerRig()
	{
	}

	/**
	 * Both strings must equal the fixed digests. A null or a single match returns false.
	 */
	public static boolean known(String classic, String slim)
	{
		return "116ea0b2bef92627c8dede9659a6a2ce19bd05e129280dc76581a92a9a6347a9".equals(classic) &&
				"9e7fee9d3b0ee031137c216b16a69556ff11b1628d6075d12d027f5151cbdb04".equals(slim);
	}
}
