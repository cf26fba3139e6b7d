/*
 * Binds a choice-message row. Each setter stores its variable in a field of the
 * ChoiceMessageItemBinding parent, sets one dirty bit and asks for a rebind. executeBindings later
 * reads those bits and recomputes only the texts that depend on what changed. The ours flag picks
 * the multi-choice or the single-choice message as the source of the question, the option count
 * and the response count. The playing flag picks either the sent time with a "you" label, or the
 * server time with the user's display name. invalidateAll sets a bit that every check includes, so
 * the first pass fills every text and also sets the font on the eight text views.
 */
package quaridor.connectlybase.databinding;

import quaridor.connectlybase.R;
import quaridor.connectlybase.data.api.model.message.MultiChoiceMessage;
import quaridor.connectlybase.data.api.model.message.SingleChoiceMessage;
import quaridor.connectlybase.util.FontBindings;
import quaridor.connectlybase.util.TimeUtils2;

import android.databinding.ViewDataBinding;

import java.util.List;

public class ChoiceResultsBinding extends ChoiceMessageItemBinding {

    /**
     * No included layouts, so mapBindings relies on binding tags and the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of views that carry no binding tag to their slot in the bindings array.
     */
    private static final android.util.SparseIntArray viewIds = new android.util.SparseIntArray();
    /**
     * Pending-change bits: 0x1 ours, 0x2 multi-choice message, 0x4 playing, 0x8 single-choice
     * message, 0x10 user, 0x20 message, 0x40 full refresh; read and written only while
     * synchronized on this.
     */
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView titleView;
    private final android.widget.TextView subtitleView;
    private final android.widget.TextView valueView;
    private final android.widget.TextView averageView;
    private final android.widget.TextView totalView;

    static {
        // The list view is found by its id and lands in slot 9, the last of the ten slots.
        viewIds.put(R.id.recyclerView, 9);
    }

    public ChoiceResultsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Walks the view tree once and returns ten views indexed by slot, with slot 0 the root
        // layout.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    private ChoiceResultsBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero local fields means no observable is tracked; slots 1, 4, 2 and 9 become the
        // parent's question, status, count and list views.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view is held in a field.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[5];
        this.subtitleView.setTag(null);
        this.valueView = (android.widget.TextView) bindings[6];
        this.valueView.setTag(null);
        this.averageView = (android.widget.TextView) bindings[7];
        this.averageView.setTag(null);
        this.totalView = (android.widget.TextView) bindings[8];
        this.totalView.setTag(null);
        this.questionText.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets fonts and every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops bits from earlier setters, which is harmless because 0x40
                // alone makes every group below recompute.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has left bits that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An id this layout does not declare returns false; a value of the wrong type throws
        // ClassCastException, and null for ours or playing fails on unboxing.
        boolean variableSet = true;
            if (quaridor.connectlybase.BR.ours == variableId) {
                setOurs((boolean) variable);
            }
            else if (quaridor.connectlybase.BR.multiChoiceMessage == variableId) {
                setMultiChoiceMessage((quaridor.connectlybase.data.api.model.message.MultiChoiceMessage) variable);
            }
            else if (quaridor.connectlybase.BR.playing == variableId) {
                setPlaying((boolean) variable);
            }
            else if (quaridor.connectlybase.BR.singleChoiceMessage == variableId) {
                setSingleChoiceMessage((quaridor.connectlybase.data.api.model.message.SingleChoiceMessage) variable);
            }
            else if (quaridor.connectlybase.BR.user == variableId) {
                setUser((quaridor.connectlybase.data.api.model.BasicUser) variable);
            }
            else if (quaridor.connectlybase.BR.message == variableId) {
                setMessage((quaridor.connectlybase.data.api.model.message.Message) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setOurs(boolean Ours) {
        // The ours value is kept in the parent's selectable field, and executeBindings reads it
        // back from there.
        this.selectable = Ours;
        synchronized(this) {
            // OR keeps bits set by other setters pending until the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.ours);
        super.requestRebind();
    }
    @Override
    public void setMultiChoiceMessage(quaridor.connectlybase.data.api.model.message.MultiChoiceMessage MultiChoiceMessage) {
        this.multiChoiceMessage = MultiChoiceMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.multiChoiceMessage);
        super.requestRebind();
    }
    @Override
    public void setPlaying(boolean Playing) {
        // The playing value lives in the parent's loading field, so setPlaying and setLoading
        // write the same state.
        this.loading = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.playing);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean loading) {
        // Delegating means both names set bit 0x4 and notify the playing property.
        setPlaying(loading);
    }
    @Override
    public void setSingleChoiceMessage(quaridor.connectlybase.data.api.model.message.SingleChoiceMessage SingleChoiceMessage) {
        this.singleChoiceMessage = SingleChoiceMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.singleChoiceMessage);
        super.requestRebind();
    }
    @Override
    public void setUser(quaridor.connectlybase.data.api.model.BasicUser user) {
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.user);
        super.requestRebind();
    }
    @Override
    public void setMessage(quaridor.connectlybase.data.api.model.message.Message message) {
        this.message = message;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(quaridor.connectlybase.BR.message);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits under the lock means a setter that runs during this
            // pass sets fresh bits for another pass, and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every later step in this pass sees the same
        // value.
        boolean ours = this.selectable;
        quaridor.connectlybase.data.api.model.message.MultiChoiceMessage multiChoiceMessage = this.multiChoiceMessage;
        boolean playing = this.loading;
        quaridor.connectlybase.data.api.model.message.SingleChoiceMessage singleChoiceMessage = this.singleChoiceMessage;
        quaridor.connectlybase.data.api.model.BasicUser user = this.user;
        quaridor.connectlybase.data.api.model.message.Message message = this.message;
        java.lang.String multiChoiceQuestion = null;
        int multiChoiceOptionCount = 0;
        MultiChoiceMessage.Result multiChoiceResult = null;
        boolean multiChoiceResultMissing = false;
        java.lang.String singleChoiceQuestion = null;
        int singleChoiceOptionCount = 0;
        SingleChoiceMessage.Result singleChoiceResult = null;
        boolean singleChoiceResultMissing = false;
        java.lang.String userDisplayName = null;
        long serverTime = 0;
        long dateTime = 0;
        java.lang.String timeText = null;
        java.lang.String senderText = null;
        java.lang.String optionCountText = null;
        java.lang.String questionValue = null;
        int multiChoiceResultCount = 0;
        int singleChoiceResultCount = 0;
        java.lang.String resultCountText = null;

        // ours shows the multi-choice values, otherwise the single-choice ones
        if ((dirtyFlags & 0x4bL) != 0) {
            // 0x4b covers ours, both messages and the full refresh. These bits exist only within
            // this pass and steer which message is read below: 0x4000, 0x10000 and 0x40000 for
            // multi-choice, 0x2000, 0x8000 and 0x20000 for single-choice.
            if((dirtyFlags & 0x4bL) != 0) {
                if(ours) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // playing shows the message's date time and "you", otherwise its server time and the user's name
        if ((dirtyFlags & 0x74L) != 0) {
            // 0x64 is playing, message and the full refresh, the inputs of the time text; 0x100
            // then reads the sent time and 0x80 the server time.
            if((dirtyFlags & 0x64L) != 0) {
                if(playing) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
            // 0x54 is playing, user and the full refresh, the inputs of the sender text; 0x800
            // asks for the display name, while the "you" branch needs no read.
            if((dirtyFlags & 0x54L) != 0) {
                if(playing) {
                        dirtyFlags |= 0x1000L;
                } else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // 0x54000 is the union of the three multi-choice bits, so this block is skipped whenever
        // ours is false.
        if ((dirtyFlags & 0x54000L) != 0) {
            if ((dirtyFlags & 0x40000L) != 0 && multiChoiceMessage != null) {
                multiChoiceQuestion = multiChoiceMessage.getText();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                List<MultiChoiceMessage.ListValues> multiChoiceList = null;
                if (multiChoiceMessage != null) {
                    multiChoiceList = multiChoiceMessage.getListValues();
                }
                // A null message or list counts as 0 options; three list values give 3.
                multiChoiceOptionCount = (multiChoiceList == null) ? (0) : (multiChoiceList.size());
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (multiChoiceMessage != null) {
                    multiChoiceResult = multiChoiceMessage.getResult();
                }
                // A present result sets 0x200, which alone lets its response count be read further
                // down.
                multiChoiceResultMissing = multiChoiceResult == null;
                if(multiChoiceResultMissing) {
                        dirtyFlags |= 0x400L;
                } else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        // 0x2a000 is the union of the three single-choice bits, so the message that ours does not
        // select is never read.
        if ((dirtyFlags & 0x2a000L) != 0) {
            if ((dirtyFlags & 0x8000L) != 0) {
                List<SingleChoiceMessage.ListValues> singleChoiceList = null;
                if (singleChoiceMessage != null) {
                    singleChoiceList = singleChoiceMessage.getListValues();
                }
                singleChoiceOptionCount = (singleChoiceList == null) ? (0) : (singleChoiceList.size());
            }
            if ((dirtyFlags & 0x20000L) != 0 && singleChoiceMessage != null) {
                singleChoiceQuestion = singleChoiceMessage.getText();
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (singleChoiceMessage != null) {
                    singleChoiceResult = singleChoiceMessage.getResult();
                }
                singleChoiceResultMissing = singleChoiceResult == null;
                // A present result sets 0x80000, the only bit that lets the single-choice response
                // count be read.
                if(singleChoiceResultMissing) {
                        dirtyFlags |= 0x100000L;
                } else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
        // With only setUser called and playing false, the bits are 0x10 and the 0x54 block adds
        // 0x800. The name is read here and only the sender text is rewritten; the question and the
        // time stay as they were.
        if ((dirtyFlags & 0x800L) != 0 && user != null) {
            userDisplayName = user.getDisplayName();
        }
        // 0x180 holds the two time bits, and the playing test above set only one of them.
        if ((dirtyFlags & 0x180L) != 0) {
            // A null message leaves the time at 0, which is still passed to formatTime.
            if ((dirtyFlags & 0x80L) != 0 && message != null) {
                serverTime = message.getServerTime();
            }
            if ((dirtyFlags & 0x100L) != 0 && message != null) {
                dateTime = message.getSentTime();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            timeText = TimeUtils2.formatTime((playing) ? (dateTime) : (serverTime));
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // The "you" string comes from the count view's resources.
            senderText = (playing) ? (this.countText.getResources().getString(R.string.you)) : (userDisplayName);
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            // With ours true and a multi-choice message holding four values, the text is "4",
            // whatever the single-choice message holds.
            optionCountText = String.valueOf((ours) ? (multiChoiceOptionCount) : (singleChoiceOptionCount));
            questionValue = (ours) ? (multiChoiceQuestion) : (singleChoiceQuestion);
        }
        if ((dirtyFlags & 0x200L) != 0 && multiChoiceResult != null) {
            multiChoiceResultCount = multiChoiceResult.getResponseCount();
        }
        if ((dirtyFlags & 0x80000L) != 0 && singleChoiceResult != null) {
            singleChoiceResultCount = singleChoiceResult.getResponseCount();
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            int resultCount;
            if (ours) {
                // With ours true and a multi-choice result of 12 responses, 0x4000 and 0x200 are
                // set and the text becomes "12"; a null result gives "0".
                resultCount = ((dirtyFlags & 0x4000L) == 0 || multiChoiceResultMissing) ? (0) : (multiChoiceResultCount);
            } else {
                // Same rule for the single-choice result: a count is shown only when 0x2000 was
                // set and the result is present.
                resultCount = ((dirtyFlags & 0x2000L) != 0 && !singleChoiceResultMissing) ? (singleChoiceResultCount) : (0);
            }
            resultCountText = String.valueOf(resultCount);
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // Fonts are set only on a full refresh, never when a single variable changes.
            FontBindings.setFont(this.titleView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.subtitleView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.valueView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.averageView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.totalView, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.questionText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.statusText, "OpenSans-Regular.ttf");
            FontBindings.setFont(this.countText, "OpenSans-Regular.ttf");
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            // These three texts share the 0x4b inputs, so they are always rewritten together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, resultCountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.averageView, optionCountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.questionText, questionValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, timeText);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, senderText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }
}
