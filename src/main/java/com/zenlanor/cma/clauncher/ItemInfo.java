package com.zenlanor.cma.clauncher;

/**
 * 
 * Represents an item in the launcher.
 */
public class ItemInfo extends ItemInfo2 {
	/**
	 * 判断该项是否选中
	 */
	public boolean selected = false;

	/**
	 * 判断该项是否隐藏
	 */
	public boolean hidden = false;

	/**
	 * 用户看到的标题
	 */
	public CharSequence title3;

	/**
	 * 本项是否被锁定
	 */
	public boolean locked;

	public boolean dirty;

	/**
	 * Place in the all-apps drawer (the app_index column).
	 */
	public int appIndex;

	/**
	 * Where the item lives; 1 is the all-apps drawer.
	 */
	public int location;

	/**
	 * The folder's category (folder_type).
	 */
	public String folderType;

	/**
	 * Marked as newly installed in the drawer until it is first opened.
	 */
	public boolean isNewInstall;

	/**
	 * Shown highlighted once, the next time its drawer page is drawn.
	 */
	public boolean highlighted;

	/**
	 * 创建ItemInfo
	 */
	public ItemInfo() {
	}

	/**
	 * Copies rank, hidden and title3 on top of the ItemInfo2 copy; selected, locked and dirty keep
	 * their field defaults.
	 */
	private ItemInfo(ItemInfo info) {
		super(info);
		this.rank = info.rank;
		this.hidden = info.hidden;
		this.title3 = info.title3;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return new ItemInfo(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The cast keeps only the low 32 bits of id, so ids that differ only above those bits
		// share a hash.
		result = prime * result + (int) id;
		result = prime * result + ((title3 == null) ? 0 : title3.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Two items are equal when id matches and title3 is either null on both or equal.
		ItemInfo other = (ItemInfo) obj;
		if (id != other.id)
			return false;
		if (title3 == null) {
			if (other.title3 != null)
				return false;
		} else if (!title3.equals(other.title3))
			return false;
		return true;
	}

}
