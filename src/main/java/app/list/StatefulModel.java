/*
 * Binds in one of three ways, chosen by mode. Any mode other than 0, 1 or 2 binds nothing. Items
 * match when their modes are equal, and contents always match.
 */
package app.list;

public abstract class StatefulModel<VH extends ModelViewHolder> extends BaseModel<VH> {
	public int mode;
	
	public StatefulModel() {
		// The mask 3 has bit 1 set, so a model made this way starts in mode 1.
		this(0, null, 3);
	}
	
	// Bit 1 of defaultMask selects the default mode 1.
	public StatefulModel(int mode, kotlin.jvm.functions.Function0<?> unhandled, int defaultMask) {
		this.mode = (defaultMask & 1) != 0 ? 1 : mode;
	}
	
	public abstract void bindMode0(VH holder);
	
	public abstract void bindMode1(VH holder);
	
	public abstract void bindMode2(VH holder);
	
	@Override
	public void bind(VH vh) {
		switch (this.mode) {
		  case 0:
			bindMode0(vh);
			return;
		  case 1:
			bindMode1(vh);
			return;
		  case 2:
			bindMode2(vh);
			return;
		}
	}
	
	@Override
	public boolean isSameItem(BaseModel<?> baseModel) {
		StatefulModel statefulModel = baseModel instanceof StatefulModel ? (StatefulModel) baseModel : null;
		// A model that is not a StatefulModel is compared against -1.
		return (this.mode == ((statefulModel != null) ? statefulModel.mode : -1));
	}
	
	@Override
	public boolean isContentSame(BaseModel<?> baseModel) {
		return true;
	}
}
