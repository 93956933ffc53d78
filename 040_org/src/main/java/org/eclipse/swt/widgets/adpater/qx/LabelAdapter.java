package org.eclipse.swt.widgets.adpater.qx;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageObserver;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.swt.widgets.adpater.ILabelAdapter;
import org.ufacekit.qx.wrapper.ui.basic.QxAtom;
import org.ufacekit.qx.wrapper.ui.toolbar.QxToolbarSeparator;

/**
 * Adapter for labels, backed by a qooxdoo atom or, for the separator style,
 * by a toolbar separator.
 */
public class LabelAdapter extends ControlAdapter implements ILabelAdapter {

	/**
	 * Precondition: createHandle made a QxAtom, which happens only when the separator bit is
	 * clear; otherwise the cast fails.
	 */
	private QxAtom getButton(){
		return (QxAtom)this.nativeObject;
	}
	
	@Override
	public void setText(String text) {
		getButton().setLabel(text);
	}

	@Override
	public void setImage(Image image) {
		// The icon is set by URL before the image has loaded, so layout must be redone once its
		// size is known.
		getButton().setIcon(image.getUrl());
		image.addImageObserver(new ImageObserver(){

			@Override
			public void onError(String msg) {
			}

			@Override
			public void onLoad() {
				// re-layout the parent once the image size is known
				if(((Control)getSwtWidget()).isDisposed())
					return;
				// Layout runs on the parent, so a disposed parent is skipped even while the label
				// itself is alive.
				if(((Control)getSwtWidget()).getParent().isDisposed())
					return;
				
				((Control)getSwtWidget()).getParent().layout();
			}
			
		});
	}

	@Override
	public void createHandle() {
		int style = ((Widget)object).getStyle();
		// 2 is the SWT.SEPARATOR style bit
		if(((style) & 2) != 0){
			this.nativeObject = new QxToolbarSeparator();
			return;
		}

		this.nativeObject = new QxAtom("");
		
	}
	
}
