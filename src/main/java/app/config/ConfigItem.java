/*
 * Carries a label, an enabled flag and a numeric type; SimpleConfigItem sets type 0,
 * ExtendedConfigItem sets type 1 and adds an editable extra string.
 */
package app.config;

public class ConfigItem {

	public String label;
	/**
	 * Public and unchecked: a bare ConfigItem keeps 0, the value SimpleConfigItem also assigns.
	 */
	public int type;
	public boolean enabled;

	public static class ExtendedConfigItem extends ConfigItem {
		private String extra;
		public ExtendedConfigItem(boolean enabled, String label, String extra) {
			this.enabled = enabled;
			this.label = label;
			this.type = 1;
			this.extra = extra;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}
	}

	public static class SimpleConfigItem extends ConfigItem {
		public SimpleConfigItem(boolean enabled, String label) {
			this.enabled = enabled;
			this.label = label;
			this.type = 0;
		}
	}

	public String getLabel() {
		return label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
