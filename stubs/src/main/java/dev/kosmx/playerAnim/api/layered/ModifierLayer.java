package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;

/** Stand-in for player-animator's ModifierLayer: holds one animation, and can fade it into another. */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
	private T animation;
	private T next;
	private int fadeLeft;

	public T getAnimation() { return animation; }

	public void setAnimation(T animation) {
		this.animation = animation;
		fadeLeft = 0;
	}

	/** The current animation stays until the fade's length has passed, then the next one takes over. */
	public void replaceAnimationWithFade(AbstractFadeModifier fade, T next) {
		this.next = next;
		fadeLeft = fade.length;
	}

	public boolean fading() { return fadeLeft > 0; }

	@Override
	public boolean isActive() { return animation != null && animation.isActive(); }

	@Override
	public void tick() {
		if (fadeLeft > 0 && --fadeLeft == 0) animation = next;
		if (animation != null) animation.tick();
	}
}
