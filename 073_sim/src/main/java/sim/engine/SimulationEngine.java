/*
 * Advances a discrete-event simulation over a list of component peers and a list of signal nodes.
 * Each advance first calls updateCurrentNodes to gather the earliest pending events, either node
 * signals not yet applied or component wake-ups. It then sets currentTime to that event time and
 * calls skip. skip records node history, adds the components connected to those nodes and
 * simulates each affected component at currentTime. mostRecent and currentAffected are scratch
 * lists shared by these methods and are refilled on each pass.
 */
package sim.engine;

import sim.lib.memory.Register;
import sim.lib.others.Module;

public class SimulationEngine {
	private EnginePeerList components;
	private NodeList nodes;
	private double currentTime;
	private EnginePeerList currentAffected;
	private NodeList mostRecent;
	private EnginePeerList displaymods;
	
	public SimulationEngine(EnginePeerList gates,NodeList connection) {
		this.components= gates;
		this.displaymods = new EnginePeerList();								//ensure that displaymods only has the module items
		// Components whose parent is a Module are kept aside so skip can re-simulate them after a
		// Register changes.
		for(int k=0;k<gates.getSize();k++){
			if(gates.getItemAt(k).getParent() instanceof Module){
				this.displaymods.insertDistinctItem(gates.getItemAt(k));
			}
		}
		this.nodes=connection;
		currentTime=0.0;
		currentAffected= new EnginePeerList();
		mostRecent = new NodeList();
	}
	
	public EnginePeerList getComponents() {
		return this.components;
	}
	
	public double getCurrentTime() {
		return currentTime;
	}
	
	public NodeList getNodes() {
		return this.nodes;
	}
	
	public void updateCurrentNodes() throws EngineException {
		this.mostRecent.removeAll();
		this.currentAffected.removeAll();
		// Both minima start at Double.MAX_VALUE; with no pending nodes and no components the
		// counts stay 0 and both lists end up empty.
		double smallest=Double.MAX_VALUE,smallestWakeUp=Double.MAX_VALUE;
		int occurance=0,node=0,wakeUps=0,component=0;
		for(int i=0; i<this.nodes.getSize();i++){
			if(!this.nodes.getItemAt(i).isUpdated()){
				if(this.nodes.getItemAt(i).getCurrentSignal().getTime()<smallest ){
					smallest=this.nodes.getItemAt(i).getCurrentSignal().getTime();
					node=i;
					occurance=1;
				}
				else if(this.nodes.getItemAt(i).getCurrentSignal().getTime()==smallest){
					occurance++;
				}
			}
		}
		for(int i=0;i<this.components.getSize();i++){	
			if(this.components.getItemAt(i).getWakeUp() < smallestWakeUp){
				smallestWakeUp=this.components.getItemAt(i).getWakeUp();
				component=i;
				wakeUps=1;
			}
			else if(this.components.getItemAt(i).getWakeUp()==smallestWakeUp){
				wakeUps++;
			}
		}
		// Only the earlier kind of event is kept, and both are kept on a tie. E.g. unapplied node
		// times 5, 3, 3 give smallest 3, node 1 and occurance 2. Wake-ups 4, 3 give smallestWakeUp
		// 3, component 1 and wakeUps 1, and the tie keeps both. A wake-up of 2 would set occurance
		// to 0 and keep only the component.
		if(smallestWakeUp<smallest) occurance=0;
		else if(smallestWakeUp>smallest) wakeUps=0;
		// Starts at the first index holding the minimum, which the scan above records only on a
		// strict <, and stops once the counted matches are collected.
		for(int i=component;i<this.components.getSize() && wakeUps>0;i++){
			if(this.components.getItemAt(i).getWakeUp()==smallestWakeUp){
				wakeUps--;
				this.currentAffected.insertDistinctItem(this.components.getItemAt(i));
			}
		}
		for(int i=node;i<this.nodes.getSize() && occurance>0;i++){
			// isUpdated is checked again so that only the unapplied nodes counted above are taken.
			if(!this.nodes.getItemAt(i).isUpdated() && this.nodes.getItemAt(i).getCurrentSignal().getTime()==smallest){
				occurance--;
				this.mostRecent.insertItem(this.nodes.getItemAt(i));
			}
		}
	}
	
	private void updateAffectedComponents() {
		int recentSize=this.mostRecent.getSize();
		for(int i=0; i<recentSize; i++) {
			EnginePeerList connection=mostRecent.getItemAt(i).getConnection();
			int connectionSize = connection.getSize();
			for(int j=0; j<connectionSize; j++){
				this.currentAffected.insertDistinctItem(connection.getItemAt(j));
			}
		}
	}
	
	public void step() throws EngineException{
		this.updateCurrentNodes();
		if(!this.mostRecent.isEmpty()){
			// All nodes in mostRecent share one signal time, so the first gives the step time; if
			// both lists are empty currentTime stays put and skip does nothing.
			this.currentTime=this.mostRecent.getItemAt(0).getCurrentSignal().getTime();
		}
		else if(!this.currentAffected.isEmpty()){
			this.currentTime=this.currentAffected.getItemAt(0).getWakeUp();
		}
			this.skip();
	}
	
	public void playSlow(double finishTime) throws EngineException{
		boolean finish=false;
		while(!finish){
		this.updateCurrentNodes();
		// Runs until nothing is pending or the next event lies beyond finishTime; events exactly
		// at finishTime still run.
		if(this.mostRecent.isEmpty() && this.currentAffected.isEmpty()){
			finish=true;
		}
		else if(!this.currentAffected.isEmpty()){
			if(this.currentAffected.getItemAt(0).getWakeUp()<=finishTime){
				this.currentTime=this.currentAffected.getItemAt(0).getWakeUp();
				this.skip();
			}
			else
				finish=true;}
		else {
				if(this.mostRecent.getItemAt(0).getCurrentSignal().getTime()<=finishTime){
				this.currentTime=this.mostRecent.getItemAt(0).getCurrentSignal().getTime();
						this.skip();
				}
				else
					finish=true;}}}
	

	private void skip() throws EngineException {
		boolean updateDisp=false;
		if(!this.mostRecent.isEmpty()){
		for(int i=0; i<this.mostRecent.getSize(); i++) {
			this.mostRecent.getItemAt(i).updateHistory();
		}
		// Components fed by the updated nodes are added only after every node history has been
		// updated.
		this.updateAffectedComponents(); }
		if(!this.currentAffected.isEmpty()){
		for(int i=0; i<this.currentAffected.getSize(); i++) {
			this.currentAffected.getItemAt(i).simulateComponent(this.currentTime);
			// Any simulated component whose parent is a Register makes all display modules
			// re-simulate at the same currentTime.
			if(this.currentAffected.getItemAt(i).getParent() instanceof Register){updateDisp=true;}
		} 
			if(updateDisp){for(int h=0;h<displaymods.getSize();h++){
				 this.displaymods.getItemAt(h).simulateComponent(this.currentTime);}}		//simulate the modules for displaying the global memory
			this.currentAffected.removeAll();}
	}	
	
}
