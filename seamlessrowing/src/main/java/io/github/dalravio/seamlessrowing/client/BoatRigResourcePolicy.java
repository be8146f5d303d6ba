/*
 * Accepts only the minecraft namespace and .jem paths whose file name, minus folders and
 * extension, contains boat or raft, e.g. models/oak_boat.jem gives oak_boat and true.
 */
package io.github.dalravio.seamlessrowing.client;

/** Recognizes vanilla boat and raft .jem model replacements. */
public final class BoatRigResourcePolicy
{

	private BoatRigResourcePolicy()
	{
	}

	public static boolean replacement(String namespace, String path)
	{
		if (!namespace.equals("minecraft") || !path.endsWith(".jem")) return false;
		String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
		return name.contains("boat") || name.contains("raft");
	}
}
