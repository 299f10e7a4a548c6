package app.lookup;

import app.identifier.StringInput;

import app.fallback.FallbackRegistry;
import app.fallback.ParsedEntry;

import app.primary.PrimaryRegistry;

import app.resolved.ResolvedEntry;

/**
 * Resolves a name to a ResolvedEntry by trying two registries, each first by name and then by
 * identifier.
 */
public class NameResolver {

    /**
     * Four lookups run in fixed order and the first non-null hit wins: primary by name, primary by
     * identifier, fallback by name, fallback by identifier.
     */
    public static ResolvedEntry resolve(String name) {

        ParsedEntry entry;
        // Look the name up in the primary registry
        entry = PrimaryRegistry.findByName(name);
        if (entry == null) {
            // An IllegalArgumentException from StringInput or the lookup counts as a miss, so the
            // search goes on.
            try {
                // if the name is not found, try it as an identifier
                entry = PrimaryRegistry.findByIdentifier(new StringInput(name));
            } catch (IllegalArgumentException e) {
                // Not a valid identifier
            }
            if (entry == null) {
                // fall back to the secondary registry
                entry = FallbackRegistry.findByName(name);
                if (entry == null) {
                    try {
                        // if the name is not found, try it as an identifier
                        entry = FallbackRegistry.findByIdentifier(new StringInput(name));
                    } catch (IllegalArgumentException e) {
                        // Not a valid identifier
                    }
                }
            }

        }

        // Null only when all four lookups miss.
        if (entry == null) return null;

        // Keeps the caller's name as given, not a name read from the entry.
        return new ResolvedEntry(
            name,
            entry.getDomain(),
            entry.getBase(),
            entry.getOrder(),
            entry.getFactor(),
            entry.getSeedValue()
        );
    }
}
